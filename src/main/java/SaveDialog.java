/*
 * Builds the dialog that collects save options for the owning MainFrame: an optional list of date
 * ranges, a folder option and a naming choice. The date pickers and the add and remove buttons
 * stay disabled until the date filter box is ticked. Ranges are kept as dd-MM-yyyy strings in a
 * table that cannot be edited in place. Apply copies the naming index to the frame, turns each
 * table row into start and end Date values added to the frame's from and to collections, sets the
 * frame's saveAs flag and disposes the dialog. Cancel, or closing the window, asks for
 * confirmation and clears saveAs; callers can then read the checkboxes through isdFilter and
 * isFolderFilter.
 */
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class SaveDialog extends JDialog
{

	private final JPanel contentPanel = new JPanel();

	JCheckBox chckbxDateFilter;

	JCheckBox chckbxFolderFilter;

	JLabel lblFrom;

	JButton btnAdd;

	JButton btnRemove;
	/**
	 * Both choosers start disabled. Even when enabled, their text editors stay off, so a date can
	 * only be picked from the calendar popup.
	 */
	JDateChooser from, to;

	JLabel lblNamingConvention;

	JComboBox nameComboBox;

	MainFrame main;

	/**
	 * Holds the last pair taken from the choosers by the add button; Apply re-parses the table
	 * rows rather than reading these.
	 */
	Date fromDate, toDate;

	/**
	 * Written only by isdFilter and isFolderFilter, each as a copy of its checkbox at the moment
	 * of the call.
	 */
	boolean dFilter, folderFilter;

	/**
	 * Table cells are written with this format and duplicate checks compare its output, so two
	 * picks on the same day give equal strings whatever their time of day.
	 */
	DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

	private JTable dateTable;

	private JLabel bottomLabel;

	private JPanel datePanel;

	/**
	 * Create the dialog.
	 */
	public SaveDialog(Frame parent, boolean modal)
	{
		super(parent, modal);

		// The parent must be a MainFrame, or this cast throws ClassCastException. The dialog reads
		// and writes that frame's paid, saveAs, indexCB, from and to members.
		main = (MainFrame) parent;
		setResizable(false);

		// Closing from the title bar goes through the same yes/no confirmation as the cancel
		// button. Answering no leaves the dialog open, because of the close operation set below.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				String warn = "Do you want to cancel the changes?";
				int ans =
						javax.swing.JOptionPane.showConfirmDialog(SaveDialog.this, warn,
								"Acme Mail Utility",
								javax.swing.JOptionPane.YES_NO_OPTION,
								javax.swing.JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class
										.getResource("/about-icon.png")));
				// On yes the frame's saveAs flag is set to false, the opposite of what Apply sets.
				if (ans == JOptionPane.YES_OPTION)
				{
					SaveDialog.this.dispose();
					SaveDialog.this.main.saveAs = false;
				}

			}

		});

		// JDialog's default is to hide on close, which would close the window even after the user
		// answered no in the confirmation.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		if (main.paid)
			setTitle("Acme Mail Utility v20.0(Full Version)");
		else
			setTitle("Acme Mail Utility v20.0(Demo Version)");

		ImageIcon img = new ImageIcon(MainFrame.class.getResource("/main.png"));
		this.setIconImage(img.getImage());

		setBounds(100, 100, 496, 470);
		// Every container here uses a null layout, so each component is placed only by its
		// setBounds rectangle.
		getContentPane().setLayout(null);
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBounds(0, 0, 492, 455);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel);
		contentPanel.setLayout(null);

		// The checkbox sits at y 80 on contentPanel, over the top edge of datePanel at y 84.
		// Because it is added first, it paints above that panel, in the gap left by the blank
		// border title.
		chckbxDateFilter = new JCheckBox("Date Filter");
		chckbxDateFilter.setBounds(20, 80, 90, 23);
		contentPanel.add(chckbxDateFilter);
		chckbxDateFilter.setFocusPainted(false);
		chckbxDateFilter.setBackground(Color.WHITE);
		chckbxDateFilter.setFont(new Font("Calibri", Font.PLAIN, 13));

		chckbxDateFilter.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				if (chckbxDateFilter.isSelected() == true)
				{
					from.setEnabled(true);
					to.setEnabled(true);
					btnAdd.setEnabled(true);
					btnRemove.setEnabled(true);
					// Keeps the typed-entry fields off while the choosers are on, so dates still
					// come only from the calendar popup.
					from.getDateEditor().setEnabled(false);
					to.getDateEditor().setEnabled(false);
				}
				else
				{
					from.setEnabled(false);
					to.setEnabled(false);
					btnAdd.setEnabled(false);
					btnRemove.setEnabled(false);
				}
			}

		});

		datePanel = new JPanel();
		datePanel.setBackground(Color.WHITE);
		datePanel
				.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "                     ",
						TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		datePanel.setBounds(10, 84, 470, 198);
		contentPanel.add(datePanel);
		datePanel.setLayout(null);

		lblFrom = new JLabel("Start :");
		lblFrom.setFont(new Font("Calibri", Font.PLAIN, 13));
		lblFrom.setBounds(37, 36, 32, 17);
		datePanel.add(lblFrom);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(20, 68, 350, 109);
		datePanel.add(scrollPane);

		dateTable = new JTable();
		// The model has two string columns. isCellEditable returns false for every cell, so rows
		// change only through the add and remove buttons.
		dateTable.setModel(new DefaultTableModel(new Object[][]
		{}, new String[]
		{ "Start Date", "End Date" })
		{
			boolean[] columnEditables = new boolean[]
			{ true, false };

			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		});

		dateTable.getTableHeader().setFont(new Font("Calibri", Font.BOLD, 12));
		dateTable.getTableHeader().setReorderingAllowed(false);
		dateTable.setFont(new Font("Calibri", Font.PLAIN, 12));

		scrollPane.setViewportView(dateTable);

		dateTable.setFillsViewportHeight(true);

		btnAdd = new JButton("");
		btnAdd.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				btnAdd.setIcon(new ImageIcon(MainFrame.class.getResource("/add-btn-hvr.png")));
			}

			public void mouseExited(MouseEvent e)
			{
				btnAdd.setIcon(new ImageIcon(MainFrame.class.getResource("/add-btn.png")));
			}

		});
		btnAdd.setFocusPainted(false);
		btnAdd.setIcon(new ImageIcon(MainFrame.class.getResource("/add-btn.png")));
		btnAdd.setBounds(380, 96, 81, 30);
		datePanel.add(btnAdd);

		btnAdd.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// A row is added only when both choosers have a date, the start is before the end,
				// and no row has the same formatted start and end. For example, if a row already
				// holds start S and end E, picking S and E again shows the exists message and adds
				// nothing.
				if (from.getDate() != null && to.getDate() != null)
				{
					boolean flag = true;

					String fromString = df.format(from.getDate());
					String toString = df.format(to.getDate());

					fromDate = from.getDate();

					toDate = to.getDate();

					DefaultTableModel model = (DefaultTableModel) dateTable.getModel();

					if (chckbxDateFilter.isSelected() == true)
					{
						try
						{
							// Date.before is strict, so a start equal to the end instant is
							// reported as an invalid range.
							if (fromDate.before(toDate))
							{
								// Scans every row instead of stopping at the first match; flag
								// only records whether any match was found.
								for (int i = 0; i < dateTable.getRowCount(); i++)
								{
									String tempFrom = "" + dateTable.getValueAt(i, 0);
									String tempTo = "" + dateTable.getValueAt(i, 1);

									if (tempFrom.equals(fromString) && tempTo.equals(toString))
									{
										JOptionPane.showMessageDialog(SaveDialog.this,
												"Selected dates already exists in the table",
												"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
												new ImageIcon(MainFrame.class
														.getResource("/information.png")));

										flag = false;
									}

								}

								if (flag == true)
								{
									model.addRow(new Object[]
									{ fromString, toString });
								}
							}
							else
							{
								JOptionPane.showMessageDialog(SaveDialog.this,
										"Please enter a valid date range",
										"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
										new ImageIcon(MainFrame.class.getResource("/information.png")));

							}
						}
						catch (Exception ex)
						{
							JOptionPane.showMessageDialog(SaveDialog.this,
									"Please enter a valid date range",
									"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
									new ImageIcon(MainFrame.class.getResource("/information.png")));

						}

					}

				}

				else
				{
					JOptionPane.showMessageDialog(null, "Please select date range",
							"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
							new ImageIcon(MainFrame.class.getResource("/information.png")));

				}

			}
		});

		btnAdd.setEnabled(false);

		JLabel lblTo = new JLabel("End :");
		lblTo.setFont(new Font("Calibri", Font.PLAIN, 13));
		lblTo.setBounds(199, 36, 26, 17);
		datePanel.add(lblTo);

		btnRemove = new JButton("");
		btnRemove.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				btnRemove.setIcon(new ImageIcon(MainFrame.class.getResource("/remove-btn-hvr.png")));
			}

			public void mouseExited(MouseEvent e)
			{
				btnRemove.setIcon(new ImageIcon(MainFrame.class.getResource("/remove-btn.png")));
			}

		});
		btnRemove.setFocusPainted(false);
		btnRemove.setIcon(new ImageIcon(MainFrame.class.getResource("/remove-btn.png")));
		btnRemove.setBounds(380, 135, 81, 30);
		datePanel.add(btnRemove);

		btnRemove.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				DefaultTableModel model = (DefaultTableModel) dateTable.getModel();

				try
				{
					if (dateTable.getRowCount() == 0)
					{
						JOptionPane.showMessageDialog(SaveDialog.this, "Table is not containing any items",
								"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
								new ImageIcon(MainFrame.class.getResource("/information.png")));

					}
					else
					{
						// getSelectedRows returns indices in ascending order, which the offset
						// below relies on. Selecting rows 1 and 3 removes row 1, then row 3 - 1 =
						// 2, which is the old row 3.
						int[] rows = dateTable.getSelectedRows();
						if (rows.length != 0)
						{
							// each removal shifts the later selected rows up by one
							for (int i = 0; i < rows.length; i++)
							{
								model.removeRow(rows[i] - i);
							}
						}
						else
						{
							JOptionPane.showMessageDialog(SaveDialog.this, "Please select date range",
									"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
									new ImageIcon(MainFrame.class.getResource("/information.png")));

						}
					}
				}
				catch (Exception e1)
				{
				}

			}
		});

		btnRemove.setEnabled(false);

		from = new JDateChooser();
		from.setBackground(Color.WHITE);
		from.getCalendarButton().setContentAreaFilled(false);
		from.getCalendarButton().setBorderPainted(false);

		from.setIcon(new ImageIcon(MainFrame.class.getResource("/date-filter.png")));
		from.setBounds(79, 30, 110, 20);
		datePanel.add(from);
		to = new JDateChooser();
		to.setBackground(Color.WHITE);
		to.setIcon(new ImageIcon(MainFrame.class.getResource("/date-filter.png")));

		to.getCalendarButton().setContentAreaFilled(false);
		to.getCalendarButton().setBorderPainted(false);
		to.setBounds(235, 30, 110, 20);

		// These start disabled, together with both buttons, until the date filter box is ticked.
		from.getDateEditor().setEnabled(false);
		from.setEnabled(false);
		to.setEnabled(false);
		to.getDateEditor().setEnabled(false);

		datePanel.add(to);

		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setBounds(10, 293, 470, 87);
		contentPanel.add(panel);
		panel.setLayout(null);

		chckbxFolderFilter = new JCheckBox("Folder Filter");
		chckbxFolderFilter.setFocusPainted(false);
		chckbxFolderFilter.setBackground(Color.WHITE);
		chckbxFolderFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
		chckbxFolderFilter.setBounds(8, 52, 433, 25);
		panel.add(chckbxFolderFilter);

		lblNamingConvention = new JLabel("Naming Convention");
		lblNamingConvention.setBounds(12, 16, 120, 17);
		panel.add(lblNamingConvention);
		lblNamingConvention.setBackground(Color.WHITE);
		lblNamingConvention.setFont(new Font("Calibri", Font.PLAIN, 13));

		nameComboBox = new JComboBox();
		nameComboBox.setBounds(159, 13, 182, 23);
		panel.add(nameComboBox);
		nameComboBox.setFont(new Font("Calibri", Font.BOLD, 13));

		// The order of these items matters: Apply stores the selected index (0 to 6) in
		// main.indexCB, not the item text.
		nameComboBox.addItem("Subject");
		nameComboBox.addItem("Date(DD-MM-YYYY)");
		nameComboBox.addItem("Date(DD-MM-YYYY)+Subject");
		nameComboBox.addItem("Subject+Date(DD-MM-YYYY)");
		nameComboBox.addItem("From+Subject");
		nameComboBox.addItem("Subject+From");
		nameComboBox.addItem("AutoIncrement");

		final JButton btnCancel = new JButton("");
		btnCancel.setFocusPainted(false);
		btnCancel.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				btnCancel.setIcon(new ImageIcon(MainFrame.class.getResource("/cancel-btn-hvr.png")));
			}

			public void mouseExited(MouseEvent e)
			{
				btnCancel.setIcon(new ImageIcon(MainFrame.class.getResource("/cancel-btn.png")));
			}

		});
		btnCancel.setIcon(new ImageIcon(MainFrame.class.getResource("/cancel-btn.png")));

		btnCancel.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				String warn = "Do you want to cancel the changes?";
				int ans =
						javax.swing.JOptionPane.showConfirmDialog(SaveDialog.this, warn,
								"Acme Mail Utility",
								javax.swing.JOptionPane.YES_NO_OPTION,
								javax.swing.JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class
										.getResource("/about-icon.png")));
				if (ans == JOptionPane.YES_OPTION)
				{
					SaveDialog.this.dispose();
					SaveDialog.this.main.saveAs = false;
				}

			}
		});
		btnCancel.setBounds(260, 401, 81, 30);
		contentPanel.add(btnCancel);

		final JButton btnApply = new JButton("");
		btnApply.setFocusPainted(false);
		btnApply.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				btnApply.setIcon(new ImageIcon(MainFrame.class.getResource("/apply-btn-hvr.png")));
			}

			public void mouseExited(MouseEvent e)
			{
				btnApply.setIcon(new ImageIcon(MainFrame.class.getResource("/apply-btn.png")));
			}

		});
		btnApply.setIcon(new ImageIcon(MainFrame.class.getResource("/apply-btn.png")));

		btnApply.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// This is stored first, so the naming choice reaches the frame even when Apply
				// then stops at the add date range prompt.
				main.indexCB = nameComboBox.getSelectedIndex();

				// Each cell is parsed with a time added, so a row covers whole days: a start cell
				// becomes that day at 00:00 and an end cell becomes that day at 23:59.
				DateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

				if (chckbxDateFilter.isSelected())
				{
					if (dateTable.getRowCount() != 0)
					{
						for (int i = 0; i < dateTable.getRowCount(); i++)
						{
							try
							{
								String tempFrom = "" + dateTable.getValueAt(i, 0);
								Date startDate =
										dateTimeFormat.parse(tempFrom
												+ " "
												+ "00:00");
								// Start and end values are added to main.from and main.to in row
								// order, so the same position in both holds one range.
								main.from.add(startDate);

								String tempTo = "" + dateTable.getValueAt(i, 1);
								Date endDate =
										dateTimeFormat.parse(tempTo
												+ " "
												+ "23:59");
								main.to.add(endDate);

							}
							catch (ParseException e1)
							{
							}
						}
						// With the filter ticked, Apply closes only when at least one range
						// exists. With it unticked, no dates are passed on and the dialog closes
						// at once.
						main.saveAs = true;
						SaveDialog.this.dispose();
					}
					else
					{
						JOptionPane.showMessageDialog(SaveDialog.this, "Please add date range",
								"Acme Mail Utility", JOptionPane.INFORMATION_MESSAGE,
								new ImageIcon(MainFrame.class.getResource("/information.png")));

					}
				}
				else
				{
					main.saveAs = true;
					SaveDialog.this.dispose();

				}

			}
		});
		btnApply.setBounds(170, 401, 81, 30);
		contentPanel.add(btnApply);

		// The image labels are added last, so they sit lowest in the z-order and paint beneath the
		// buttons they overlap: the bottom bar at y 391 lies under the buttons at y 401.
		JLabel topBarLabel = new JLabel("");
		topBarLabel.setIcon(new ImageIcon(MainFrame.class.getResource("/topbar_3.png")));
		topBarLabel.setBounds(0, 0, 500, 73);
		contentPanel.add(topBarLabel);

		bottomLabel = new JLabel("");
		bottomLabel.setIcon(new ImageIcon(MainFrame.class.getResource("/bottom.png")));
		bottomLabel.setBounds(0, 391, 500, 50);
		contentPanel.add(bottomLabel);

		// Runs last because it needs the folder checkbox, the naming controls and both choosers
		// created above, and it reads the frame's getSaveAs value.
		init();

	}

	public void init()
	{
		// The folder checkbox text depends on the frame's save-as code: code 1 gets the separate
		// MBOX wording, every other code gets the hierarchy wording.
		if (main.getSaveAs() == 1) {
			chckbxFolderFilter.setText("Create Separate MBOX files for Folders");
		}else{
			chckbxFolderFilter.setText("Maintain Folder hierarchy");
		}
		
		// For codes 1, 5, 11 and 13 the naming label and combo box are disabled, but Apply still
		// copies the combo's current index.
		if(main.getSaveAs() == 1 || 
				main.getSaveAs() == 5 || 
					main.getSaveAs() == 11 ||
						main.getSaveAs() == 13)
		{
		lblNamingConvention.setEnabled(false);
		nameComboBox.setEnabled(false);
		}
		
		// When os.name does not contain "windows", both calendar popups get a preferred size of
		// 250x150.
		String OS = System.getProperty("os.name").toLowerCase();
		if (!OS.contains("windows"))
		{
			from.getJCalendar().setPreferredSize(new java.awt.Dimension(250,150));
			to.getJCalendar().setPreferredSize(new java.awt.Dimension(250,150));
		}
	}

	/**
	 * Returns the checkbox state at call time, whether or not Apply was pressed; the field only
	 * caches that answer.
	 */
	public boolean isdFilter()
	{
		if (chckbxDateFilter.isSelected())
		{
			dFilter = true;
		}
		else
		{
			dFilter = false;
		}
		return dFilter;
	}

	/**
	 * Follows the same pattern as isdFilter, for the folder checkbox.
	 */
	public boolean isFolderFilter()
	{
		if (chckbxFolderFilter.isSelected() == true)
		{
			folderFilter = true;
		}
		else
		{
			folderFilter = false;
		}
		return folderFilter;
	}

}

import com.aspose.email.ImapClient;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The main window: the save target is chosen here, and the login, save option and about dialogs
 * are opened from here. The dialogs hand their results back through the fields below.
 */
public class MainFrame extends JFrame {
	/**
	 * The licence flag. Nothing sets it, so the program runs as the Demo edition.
	 */
	boolean paid;
	/**
	 * Set by the modal dialogs: true after a login or Apply, false after a cancel or failure.
	 */
	boolean saveAs;
	ImapClient client;
	Logger logger=Logger.getLogger(MainFrame.class.getName());
	int indexCB;
	List<Date> from=new ArrayList<>(), to=new ArrayList<>();
	JComboBox<String> saveAsBox;
	JButton btnSave, btnAbout;
	/**
	 * The save target codes, in the order of the names in saveAsBox.
	 */
	private final int[] codes={1, 7, 8, 9, 10};

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}

	public MainFrame() {
		setResizable(false);
		setTitle("Quillbyte EML Converter");
		setIconImage(new ImageIcon(MainFrame.class.getResource("/main.png")).getImage());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setBounds(100, 100, 360, 160);
		JPanel contentPanel=new JPanel();
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(null);
		JLabel lblSaveAs=new JLabel("Save As");
		lblSaveAs.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblSaveAs.setBounds(30, 30, 60, 17);
		contentPanel.add(lblSaveAs);
		saveAsBox=new JComboBox<>(new String[] {"MBOX", "Gmail", "Yahoo", "Outlook", "IMAP"});
		saveAsBox.setFont(new Font("Calibri", Font.BOLD, 13));
		saveAsBox.setBounds(110, 27, 200, 23);
		contentPanel.add(saveAsBox);
		btnSave=new JButton("Save");
		btnSave.setFont(new Font("Calibri", Font.BOLD, 14));
		btnSave.setFocusPainted(false);
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		btnSave.setBounds(80, 75, 90, 30);
		contentPanel.add(btnSave);
		btnAbout=new JButton("About");
		btnAbout.setFont(new Font("Calibri", Font.BOLD, 14));
		btnAbout.setFocusPainted(false);
		btnAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new AboutDialog(MainFrame.this, true).setVisible(true);
			}
		});
		btnAbout.setBounds(190, 75, 90, 30);
		contentPanel.add(btnAbout);
	}

	/**
	 * The code of the chosen save target: 1 MBOX, 7 Gmail, 8 Yahoo, 9 Outlook, 10 IMAP.
	 */
	public int getSaveAs() {
		return codes[saveAsBox.getSelectedIndex()];
	}

	/**
	 * Logs in to the chosen account first, except for MBOX, then asks for the save options.
	 */
	void save() {
		int code=getSaveAs();
		if(code==10)
			new IMAPFrame(this, true).setVisible(true);
		else if(code!=1)
			new AuthenticationFrame(this, true).setVisible(true);
		if(code==1||saveAs)
			new SaveDialog(this, true).setVisible(true);
	}
}

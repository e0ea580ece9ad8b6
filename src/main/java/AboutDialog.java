/*
 * Builds a fixed-size, non-resizable dialog that shows product and support details with absolutely
 * positioned labels and images loaded from the classpath. It is owned by the MainFrame passed as
 * parent. The constructor lays out every component and then calls init(), which reads the parent's
 * paid flag to set the licence label to Full or Demo. Two blue labels open web pages in the system
 * browser when clicked, and a close button disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * This Dialog Screen shows product and support information about the application.
 */
public class AboutDialog extends JDialog {
	/**
	 * Licence-state label, kept as a field so init() can rewrite its text after construction.
	 */
	JLabel version;
	/**
	 * Parent cast from the constructor argument; init() reads its paid flag.
	 */
	MainFrame mainFrame;
	private final JPanel contentPanel = new JPanel();
	
	/**
	 * The parent must be a MainFrame: the cast below throws ClassCastException for any other
	 * Frame, and a null parent leaves mainFrame null, so init() throws when it reads paid.
	 */
	public AboutDialog(Frame parent,boolean modal) {
	    super(parent,modal);
		mainFrame=(MainFrame)parent;
		setResizable(false);
		setTitle("Quillbyte EML Converter");
		// Resources resolve against MainFrame's class loader with a leading slash, so each image
		// must sit at the classpath root; getResource returns null for a missing file, and the
		// ImageIcon constructor then fails.
		ImageIcon img=new ImageIcon(MainFrame.class.getResource("/main.png"));
		setIconImage(img.getImage());
		setBounds(100, 100, 498, 310);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, each child is placed only by its own setBounds; setResizable(false)
		// above keeps these pixel positions in step with the dialog size.
		contentPanel.setLayout(null);
		JLabel top=new JLabel("");
		top.setIcon(new ImageIcon(MainFrame.class.getResource("/top.png")));
		// The banner spans the full content width of 493 pixels; the footer strip below sits at y
		// 267, near the bottom of the 310-pixel-tall window.
		top.setBounds(0, 0, 493, 108);
		contentPanel.add(top);
		JLabel bottom=new JLabel("");
		bottom.setIcon(new ImageIcon(MainFrame.class.getResource("/bottom2.png")));
		bottom.setBounds(0, 267, 493, 14);
		contentPanel.add(bottom);
		JButton btn=new JButton("");
		// Swaps between the normal and hover images as the pointer enters and leaves; the normal
		// image is also set once below as the starting state.
		btn.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent arg0) {
				btn.setIcon(new ImageIcon(MainFrame.class.getResource("/close-hvr-btn.png")));
			}
			public void mouseExited(MouseEvent e) {
				btn.setIcon(new ImageIcon(MainFrame.class.getResource("/close.png")));
			}
		});
		btn.setFocusPainted(false);
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes and releases the dialog, which also returns control to a caller blocked
				// in setVisible(true) when the dialog was opened as modal.
				dispose();
			}
		});
		btn.setIcon(new ImageIcon(MainFrame.class.getResource("/close.png")));
		btn.setBounds(220, 220, 74, 35);
		contentPanel.add(btn);
		JLabel lblProductInformation=new JLabel("Product Information");
		lblProductInformation.setFont(new Font("Calibri", Font.BOLD, 15));
		lblProductInformation.setBounds(315, 119, 125, 19);
		contentPanel.add(lblProductInformation);
		JLabel lblEdition=new JLabel("Edition :");
		lblEdition.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblEdition.setBounds(315, 147, 46, 17);
		contentPanel.add(lblEdition);
		JLabel lblVersion=new JLabel("Version :");
		lblVersion.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblVersion.setBounds(315, 167, 49, 17);
		contentPanel.add(lblVersion);
		JLabel lblLicensedTo=new JLabel("Licensed to :");
		lblLicensedTo.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblLicensedTo.setBounds(315, 187, 70, 17);
		contentPanel.add(lblLicensedTo);
		JLabel lblSupportInformation=new JLabel("Support Information");
		lblSupportInformation.setFont(new Font("Calibri", Font.BOLD, 15));
		lblSupportInformation.setBounds(15, 177, 126, 19);
		contentPanel.add(lblSupportInformation);
		JLabel lblHome=new JLabel("Home");
		// A click opens the home page in the default browser through Desktop; a launch failure or
		// a malformed URI is only logged at SEVERE under MainFrame's logger name, and the dialog
		// stays open.
		lblHome.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
					try {
						Desktop.getDesktop().browse(new URI("https://quillbyte.example/"));
					} catch (IOException ex) {
						Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					} catch (URISyntaxException ex) {
						Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
			}
		});
		// The hand cursor and blue text make the label look like a link; the mouse listener above
		// is what actually opens the page.
		lblHome.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblHome.setForeground(Color.BLUE);
		lblHome.setFont(new Font("Calibri", Font.BOLD, 14));
		lblHome.setBounds(15, 200, 35, 17);
		contentPanel.add(lblHome);
		JLabel lblLive=new JLabel("Live Chat");
		// Same pattern as the home link, pointing at a live chat page.
		lblLive.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent arg0) {
					try {
						Desktop.getDesktop().browse(new URI("http://messenger.providesupport.com/messenger/acmesoft.html"));
					} catch (IOException ex) {
						Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					} catch (URISyntaxException ex) {
						Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
			}
		});
		lblLive.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblLive.setForeground(Color.BLUE);
		lblLive.setFont(new Font("Calibri", Font.BOLD, 14));
		lblLive.setBounds(15, 220, 53, 17);
		contentPanel.add(lblLive);
		// Six small arrow markers, three at x 235 and three at x 15, each set at y 127, 147 and
		// 167 to line up with rows of text.
		JLabel a1=new JLabel("");
		a1.setIcon(new ImageIcon(MainFrame.class.getResource("/arrow.png")));
		a1.setBounds(235, 127, 5, 10);
		contentPanel.add(a1);
		JLabel a2=new JLabel("");
		a2.setIcon(new ImageIcon(MainFrame.class.getResource("/arrow.png")));
		a2.setBounds(235, 147, 5, 10);
		contentPanel.add(a2);
		JLabel a3=new JLabel("");
		a3.setIcon(new ImageIcon(MainFrame.class.getResource("/arrow.png")));
		a3.setBounds(235, 167, 5, 10);
		contentPanel.add(a3);
		JLabel lblStandard=new JLabel("Standard");
		lblStandard.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblStandard.setBounds(400, 147, 51, 17);
		contentPanel.add(lblStandard);
		JLabel lblVersionNumber=new JLabel("19.0");
		lblVersionNumber.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblVersionNumber.setBounds(400, 168, 25, 17);
		contentPanel.add(lblVersionNumber);
		// Starts as Demo; init() overwrites it from the parent's paid flag.
		version=new JLabel("Demo");
		version.setFont(new Font("Calibri", Font.PLAIN, 14));
		version.setBounds(400, 188, 34, 17);
		contentPanel.add(version);
		JLabel a4=new JLabel("");
		a4.setIcon(new ImageIcon(MainFrame.class.getResource("/arrow.png")));
		a4.setBounds(15, 127, 5, 10);
		contentPanel.add(a4);
		JLabel a5=new JLabel("");
		a5.setIcon(new ImageIcon(MainFrame.class.getResource("/arrow.png")));
		a5.setBounds(15, 147, 5, 10);
		contentPanel.add(a5);
		JLabel a6=new JLabel("");
		a6.setIcon(new ImageIcon(MainFrame.class.getResource("/arrow.png")));
		a6.setBounds(15, 167, 5, 10);
		contentPanel.add(a6);
		JLabel lblEmlConverter=new JLabel("EML Converter");
		lblEmlConverter.setFont(new Font("Calibri", Font.BOLD, 14));
		lblEmlConverter.setBounds(15, 120, 87, 17);
		contentPanel.add(lblEmlConverter);
		JLabel lblCopyright=new JLabel("Copyright (C) Quillbyte");
		lblCopyright.setFont(new Font("Calibri", Font.PLAIN, 14));
		lblCopyright.setBounds(15, 145, 182, 17);
		contentPanel.add(lblCopyright);
		// Must run after version is created, since init() writes to it.
		init();
	}
	/**
	 * Can be called again after construction to refresh the label: paid true gives Full, false
	 * gives Demo.
	 */
	public void init() {
		if(mainFrame.paid)
			version.setText("Full");
		else
			version.setText("Demo");
	}
}

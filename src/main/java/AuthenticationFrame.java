/*
 * Collects an email address and password in a login dialog and checks them against an IMAP server
 * chosen by the parent frame's getSaveAs() value, where 7, 8 and 9 map to the three provider
 * hosts. Pressing the login button validates the fields, disables the button and starts two
 * threads. One thread shows a spinner, and the other logs in with the Aspose ImapClient and probes
 * the account by listing folders. On success the client and a true saveAs flag go to the parent
 * before the dialog disposes. On failure saveAs is cleared, the controls are reset and a message
 * tells a login error apart from a lost connection; closing the window asks for confirmation and
 * clears saveAs.
 */
import com.aspose.email.ImapClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This Class gets email address and password from user and authenticates per that user info.
 */
public class AuthenticationFrame extends JDialog {
	private final JPanel contentPanel = new JPanel();
	/**
	 * Credential fields, read by LoginThread from a background thread.
	 */
	private JTextField userTF;
	private JPasswordField passTF;
	/**
	 * topBar shows the provider banner picked in init(); load is the spinner image, hidden until a
	 * login attempt starts.
	 */
	JLabel topBar,load;
	JButton btnLogIn;
	/**
	 * Both threads are created anew for each login press; LoginThread joins loadIndicator in its
	 * failure path, so this field must hold the thread started alongside it.
	 */
	LoadIndicatorThread loadIndicator;
	LoginThread loginTask;
	MainFrame mainFrame;
	JLabel lblMakeSure;
	/**
	 * Shown when login fails but the connectivity probe succeeds; the platform line separator puts
	 * each sentence on its own line in the message dialog.
	 */
	String errorMessage=new StringBuilder("Authentication Error")
			.append(System.lineSeparator())
			.append("Please enter valid email address and its password")
			.append(System.lineSeparator())
			.append("Make sure you turn off \"Two step Authentication\"")
			.append(System.lineSeparator())
			.append("and turn on \"Less Secured apps\"").toString();
	public AuthenticationFrame(Frame parent,boolean modal) {
		super(parent,modal);
		setResizable(false);
		// The parent must be a MainFrame; its paid flag picks the title, and init() reads its
		// getSaveAs() value.
		mainFrame=(MainFrame)parent;
		if(mainFrame.paid)
			setTitle("Quillbyte EML Converter v20.0(Full Version)");
		else
			setTitle("Quillbyte EML Converter v20.0(Demo Version)");
		// The window is not closed straight away; the listener below decides, so the user can
		// cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent arg0) {
				String warn="Do you want to close?";
				int ans=JOptionPane.showConfirmDialog(AuthenticationFrame.this,warn,"Quillbyte EML Converter",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,new ImageIcon(MainFrame.class.getResource("/about-icon.png")));
				// Only Yes closes the dialog, clearing saveAs so the parent sees no login; No or
				// dismissing the prompt leaves the dialog open.
				if(ans==JOptionPane.YES_OPTION){
					dispose();
					mainFrame.saveAs=false;
				}
			}
		});
		setBounds(100, 100, 455, 386);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		JPanel panel=new JPanel();
		panel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setBackground(Color.WHITE);
		panel.setBounds(29, 59, 393, 150);
		contentPanel.add(panel);
		panel.setLayout(null);

		userTF= new JTextField();
		userTF.setBounds(105, 20, 248, 24);
		panel.add(userTF);
		userTF.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent arg0) {   
			}
		});
		
		userTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		
		userTF.setFont(new Font("Calibri", Font.PLAIN, 13));
		userTF.setColumns(10);
		
		btnLogIn = new JButton("");
		btnLogIn.setFocusPainted(false);
		btnLogIn.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent arg0) {
				btnLogIn.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/login-btn-hvr.png")));
			}
			public void mouseExited(MouseEvent e) {
				btnLogIn.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/login-btn.png")));
			}
		});
		
		btnLogIn.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/login-btn.png")));
		btnLogIn.setFont(new Font("Calibri", Font.BOLD, 14));
		btnLogIn.setBounds(134, 100, 135, 35);
		panel.add(btnLogIn);

		passTF= new JPasswordField();
		passTF.setBounds(105, 61, 248, 24);
		panel.add(passTF);
		passTF.addMouseListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				
				
			}
		});
		
	
		passTF.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		JLabel lblEmailId = new JLabel("Email ID");
		lblEmailId.setBounds(31, 23, 47, 17);
		panel.add(lblEmailId);
		lblEmailId.setFont(new Font("Calibri", Font.PLAIN, 14));

		JLabel lblPassword = new JLabel("Password");
		lblPassword.setBounds(25, 65, 53, 17);
		panel.add(lblPassword);
		lblPassword.setFont(new Font("Calibri", Font.PLAIN, 14));

		load=new JLabel("");
		load.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/pb.gif")));
		load.setBounds(91, 102, 30, 30);
		panel.add(load);
		
		// An echo char of 0 makes JPasswordField show the typed text; '*' masks it again when the
		// box is cleared.
		JCheckBox chckbxShowpassword = new JCheckBox("ShowPassword");
		chckbxShowpassword.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(chckbxShowpassword.isSelected()){
					passTF.setEchoChar((char)0);
				}
				else{
					passTF.setEchoChar('*');
				}
			}
		});
		chckbxShowpassword.setBackground(Color.WHITE);
		chckbxShowpassword.setBounds(275, 100, 97, 23);
		panel.add(chckbxShowpassword);
		
		btnLogIn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\."+
						"[a-zA-Z0-9_+&*-]+)*@" +
						"(?:[a-zA-Z0-9-]+\\.)+[a-z" +
						"A-Z]{2,7}$";
				Pattern pat = Pattern.compile(emailRegex);
				// Empty fields are checked before the pattern, so the fill-in message comes first;
				// whitespace-only input counts as filled.
				if(!userTF.getText().equals("")&&!passTF.getText().equals("")) {
					if(!pat.matcher(userTF.getText()).matches())
					{
						JOptionPane.showMessageDialog(AuthenticationFrame.this,"Please enter a valid email address","Quillbyte EML Converter",JOptionPane.INFORMATION_MESSAGE,
								new ImageIcon(MainFrame.class.getResource("/information.png")));
					}
					else
					{
						// Disabling the button keeps a second press from starting another pair of
						// threads during this attempt; the failure path re-enables it, and success
						// disposes the dialog.
						btnLogIn.setEnabled(false);
						loadIndicator=new LoadIndicatorThread();
						loginTask=new LoginThread();
						loadIndicator.start();
						loginTask.start();
					}
				}
				else
				{
					JOptionPane.showMessageDialog(AuthenticationFrame.this, "Please fill all the fields", "Quillbyte EML Converter", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class.getResource("/information.png")));
				}
			}
		});

		
	
		
		JPanel notePanel = new JPanel();
		notePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), " NOTE ", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		notePanel.setBackground(Color.WHITE);
		notePanel.setBounds(30, 220, 391, 116);
		contentPanel.add(notePanel);
		notePanel.setLayout(null);

		JLabel lblInCaseYou = new JLabel("In case you are having trouble . make sure you");
		lblInCaseYou.setBounds(68, 19, 259, 17);
		notePanel.add(lblInCaseYou);
		lblInCaseYou.setFont(new Font("Calibri", Font.PLAIN, 14));
		JLabel lblTurnOff = new JLabel("1) Turn off  'Two Step Authentication'  ");
		lblTurnOff.setBounds(10, 47, 268, 20);
		notePanel.add(lblTurnOff);
		lblTurnOff.setFont(new Font("Calibri", Font.BOLD, 14));
		JLabel lblTurnOn = new JLabel("2) Turn on acess to 'Less Secured Apps'");
		lblTurnOn.setBounds(10, 65, 265, 20);
		notePanel.add(lblTurnOn);
		lblTurnOn.setFont(new Font("Calibri", Font.BOLD, 14));
		lblMakeSure = new JLabel("3) Make sure that you are using  third party yahoo password");
		lblMakeSure.setVisible(false);
		lblMakeSure.setFont(new Font("Calibri", Font.BOLD, 14));
		lblMakeSure.setBounds(10, 87, 371, 14);
		notePanel.add(lblMakeSure);
		
		topBar=new JLabel("");
		topBar.setFont(new Font("Calibri", Font.BOLD, 14));
		topBar.setBounds(0,0,450, 50);
		contentPanel.add(topBar);
		init();
	}
	/**
	 *  initialize the items
	 */
	public void init() {
		load.setVisible(false);
		// Values 7, 8 and 9 select each provider's banner and match the host chosen in
		// LoginThread, and only the 8 case shows the third-party-password note. Any other value
		// leaves the banner empty and the note hidden.
		if(mainFrame.getSaveAs()==7)
		{
			topBar.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/topbar-gmail.png")));
			lblMakeSure.setVisible(false);
		}
		else if(mainFrame.getSaveAs()==8)
		{
			topBar.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/topbar-yahoo.png")));
			lblMakeSure.setVisible(true);
		}
		else if(mainFrame.getSaveAs()==9)
		{
			topBar.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/topbar-outlook.png")));
			lblMakeSure.setVisible(false);
		}
	}
	/**
	 * Shows the loading image animation
	 */
	class LoadIndicatorThread extends Thread {
		/**
		 * Ends right after showing the spinner; the join in LoginThread's failure path waits for
		 * this, so the hide cannot come before the show.
		 */
		public void run() {
			load.setVisible(true);
		}
	}
	/**
	 * Authentication task; the IMAP login is performed in run().
	 */
	class LoginThread extends Thread {
		public void run() {
			try {
				ImapClient client = new ImapClient();
				// Any getSaveAs() value other than 7, 8 or 9 leaves the host unset.
				if(mainFrame.getSaveAs()==7)
					client.setHost("imap.gmail.com");
				else if(mainFrame.getSaveAs()==8)
					client.setHost("imap.mail.yahoo.com");
				else if(mainFrame.getSaveAs()==9)
					client.setHost("imap-mail.outlook.com");
				// 993 is the standard port for IMAP over TLS.
				client.setPort(993);
				client.setUsername(userTF.getText());
				client.setPassword(passTF.getText());
				client.setTimeout(Integer.MAX_VALUE);
				// Listing every folder forces a connect and login, so any failure in setup,
				// connection or authentication lands in the catch below.
				client.listFolders("*");
				// The client and saveAs=true are handed to the parent before dispose, so whoever
				// waits on the modal dialog sees them once it closes. A dialog that the user has
				// closed meanwhile hands on nothing: closing cleared saveAs, and that stands.
				if(!isDisplayable())
					return;
				mainFrame.client=client;
				mainFrame.saveAs=true;
				dispose();
			} catch (Exception ex) {
				// saveAs is cleared so a parent waiting on the dialog sees no login, while the
				// dialog stays open for a retry.
				mainFrame.logger.warning(ex.getMessage());
				mainFrame.saveAs=false;
					try {
						// Once the spinner thread has shown the spinner, the button and spinner are
						// reset, so the user can retry after dismissing either message below.
						loadIndicator.join();
						btnLogIn.setEnabled(true);
						load.setVisible(false);
						// connectivity check to tell a login failure apart from a missing connection
						Socket sock = new Socket();
					    InetSocketAddress add =
					        new InetSocketAddress("www.google.com", 80);
						sock.connect(add, 3000);
						sock.close();
						// With a null parent, JOptionPane centers the message on the screen rather
						// than over this dialog.
						JOptionPane.showMessageDialog(null,errorMessage,"Quillbyte EML Converter",JOptionPane.INFORMATION_MESSAGE,new ImageIcon(MainFrame.class.getResource("/information.png")));
					} catch (Exception e) {
						mainFrame.logger.warning(e.getMessage());
						JOptionPane.showMessageDialog(null, "Please establish internet connection","Quillbyte EML Converter",JOptionPane.INFORMATION_MESSAGE,new ImageIcon(MainFrame.class.getResource("/information.png")));
						
				}
			}
		}
	}
}

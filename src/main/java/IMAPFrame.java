/*
 * A login dialog collects an email address, password, IMAP host and port, and checks them by
 * logging in to the server off the event thread. Pressing the login button validates the fields,
 * then starts two threads: one only reveals a loading animation, the other builds an ImapClient
 * and lists every folder as the credential test. On success the client goes to the parent
 * MainFrame, its saveAs flag becomes true and the dialog disposes itself. On failure saveAs is
 * cleared, the controls are reset, and a short socket probe chooses between a bad-credentials
 * message and a connectivity message.
 */
import com.aspose.email.ImapClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/*
 * This class represents the IMAP login dialog
 */
public class IMAPFrame extends JDialog {

    private final JPanel contentPanel = new JPanel();
    private JTextField emailTF;
    private JPasswordField passTF;
    private JTextField imapHostTF;
    private JTextField imapPortTF;
    /**
     * Loading animation beside the button, hidden by init() and shown only while a login attempt
     * runs.
     */
    JLabel load;
    JButton btnLogIn;
    /**
     * Both thread fields are replaced on every accepted click; the failure path of LoginThread
     * reads loadIndicator to wait for it.
     */
    LoadIndicatorThread loadIndicator;
    LoginThread loginTask;
    /**
     * Owner that receives the logged-in client and the saveAs result.
     */
    MainFrame mainFrame;
    private JLabel topBar;

    /*
     * Creates the login dialog
     */
    public IMAPFrame(Frame parent, boolean modal) {
        super(parent, modal);
        setResizable(false);
        // The parent must be a MainFrame; any other Frame makes this cast throw before the dialog
        // is built.
        mainFrame = (MainFrame) parent;
       	if (mainFrame.paid)
            setTitle("ShDataRescue EML Converter v20.0(Full Version)");
        else
            setTitle("ShDataRescue EML Converter v20.0(Demo Version)");

        // Closing asks for confirmation first; only a Yes disposes the dialog and marks the parent
        // as having no IMAP result.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                String warn = "Do you want to close?";
                int ans = JOptionPane.showConfirmDialog(IMAPFrame.this, warn, "ShDataRescue EML Converter", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class.getResource("/about-icon.png")));
                if (ans == JOptionPane.YES_OPTION) {
                    dispose();
                    mainFrame.saveAs = false;
                }

            }
        });
        // Without this the window would close before the listener runs, so a No answer could not
        // keep it open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setBounds(100, 100, 547, 344);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBackground(Color.WHITE);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        // A null layout means every component below is placed by the absolute pixel bounds it is
        // given.
        contentPanel.setLayout(null);

        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder(null, "", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
        panel.setBackground(Color.WHITE);
        panel.setBounds(23, 67, 498, 125);
        contentPanel.add(panel);
        panel.setLayout(null);

        JLabel lblEmailAddress = new JLabel("Email Address");
        lblEmailAddress.setBounds(10, 28, 78, 17);
        panel.add(lblEmailAddress);
        lblEmailAddress.setFont(new Font("Calibri", Font.PLAIN, 14));

        emailTF = new JTextField();
        emailTF.setBounds(112, 25, 374, 24);
        panel.add(emailTF);
        emailTF.setFont(new Font("Calibri", Font.PLAIN, 13));
        emailTF.setColumns(10);

        JLabel lblPassword = new JLabel("Password");
        lblPassword.setBounds(35, 79, 53, 17);
        panel.add(lblPassword);
        lblPassword.setFont(new Font("Calibri", Font.PLAIN, 14));

        passTF = new JPasswordField();
        passTF.setBounds(112, 75, 374, 24);
        panel.add(passTF);

        JPanel hostPanel = new JPanel();
        hostPanel.setBorder(new TitledBorder(null, "", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
        hostPanel.setBackground(Color.WHITE);
        hostPanel.setBounds(23, 203, 498, 50);
        contentPanel.add(hostPanel);
        hostPanel.setLayout(null);

        JLabel lblImap = new JLabel("IMAP Host");
        lblImap.setBounds(30, 17, 60, 17);
        hostPanel.add(lblImap);
        lblImap.setFont(new Font("Calibri", Font.PLAIN, 14));

        imapHostTF = new JTextField();
        imapHostTF.setBounds(111, 14, 216, 24);
        hostPanel.add(imapHostTF);
        imapHostTF.setFont(new Font("Calibri", Font.PLAIN, 13));
        imapHostTF.setColumns(10);

        JLabel lblPort = new JLabel("Port");
        lblPort.setBounds(347, 17, 24, 17);
        hostPanel.add(lblPort);
        lblPort.setFont(new Font("Calibri", Font.PLAIN, 14));

        imapPortTF = new JTextField();
        // 993 is the standard port for IMAP over SSL, so a user of a typical server can leave it
        // alone.
        imapPortTF.setText("993");
        imapPortTF.setBounds(395, 14, 93, 24);
        hostPanel.add(imapPortTF);
        imapPortTF.setFont(new Font("Calibri", Font.PLAIN, 14));
        imapPortTF.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                // Only typed digits, backspace and delete reach the field; for example typing
                // "99a3" leaves "993".
                if (!(Character.isDigit(c)
                        || (c == KeyEvent.VK_BACK_SPACE)
                        || (c == KeyEvent.VK_DELETE))) {
                    e.consume();
                }
            }
        });
        imapPortTF.setColumns(10);

        btnLogIn = new JButton("");
        // Swaps between the normal and hover images as the pointer enters and leaves the button.
        btnLogIn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
                btnLogIn.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/login-btn-hvr.png")));

            }

            @Override
            public void mouseExited(MouseEvent e) {
                btnLogIn.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/login-btn.png")));
            }
        });
        btnLogIn.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/login-btn.png")));
        btnLogIn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$";
                Pattern pat = Pattern.compile(emailRegex);

                // Empty fields are reported before the email format, so a form with a blank port
                // shows "fill all the fields" even if the email is malformed.
                if (!emailTF.getText().equals("") && !passTF.getText().equals("") && !imapHostTF.getText().equals("") && !imapPortTF.getText().equals("")) {
                    if (!pat.matcher(emailTF.getText()).matches()) {

                        JOptionPane.showMessageDialog(IMAPFrame.this, "Please enter a valid email address", "ShDataRescue EML Converter", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class.getResource("/information.png")));

                    } else {
                       
                        // The button stays disabled for the whole attempt and is re-enabled only
                        // on the failure path, which stops a second click from starting another
                        // pair of threads.
                        btnLogIn.setEnabled(false);
                        loadIndicator = new LoadIndicatorThread();
                        loginTask = new LoginThread();
                        loadIndicator.start();
                        loginTask.start();
                    }
                } else {
                    JOptionPane.showMessageDialog(IMAPFrame.this, "Please fill all the fields", "ShDataRescue EML Converter", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class.getResource("/information.png")));

                }

            }
        });
        btnLogIn.setFont(new Font("Calibri", Font.BOLD, 14));
        btnLogIn.setBounds(210, 260, 135, 35);
        contentPanel.add(btnLogIn);

        load = new JLabel("");
        load.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/pb.gif")));
        load.setBounds(168, 264, 30, 30);
        contentPanel.add(load);
        
        topBar = new JLabel("");
        topBar.setIcon(new ImageIcon(AuthenticationFrame.class.getResource("/topbar-imap.png")));       
        topBar.setFont(new Font("Calibri", Font.BOLD, 14));
        topBar.setBounds(0, 0, 545, 50);
        contentPanel.add(topBar);
        init();
    }

    /*
     * initialize the dialog
     */
    public void init() {
        // Keeps the loading animation hidden until a login is started.
        load.setVisible(false);


    }

    /*
     * Represents progress bar for showing loading to user
     */
    class LoadIndicatorThread extends Thread {

        @Override
        public void run() {
            // The thread ends right after showing the animation, so joining it later returns as
            // soon as the icon is visible.
            load.setVisible(true);
        }
    }

    /*
     * Represents login thread
     */
    class LoginThread extends Thread {

        @Override
        public void run() {
            try {
                // Host, port and credentials are read from the fields at the moment this thread
                // runs.
                ImapClient client = new ImapClient();
                client.setHost(imapHostTF.getText());
                // A port the field accepted can still be rejected here, and that exception takes
                // the same failure path as a refused login.
                client.setPort(Integer.parseInt(imapPortTF.getText()));
                client.setUsername(emailTF.getText());
                client.setPassword(passTF.getText());
                // Listing all folders forces a connection and authentication; any error during it
                // lands in the catch block below.
                client.listFolders("*");
                // The main frame gets the client and saveAs becomes true only after the listing
                // succeeds, so it never holds a client that failed to log in. A dialog that the
                // user has closed meanwhile hands on nothing: closing cleared saveAs, and that stands.
                if (!IMAPFrame.this.isDisplayable())
                    return;
                mainFrame.client = client;
                mainFrame.saveAs = true;
                IMAPFrame.this.dispose();

            } catch (Exception ex) {
            	// Cleared first so the parent never keeps a true flag from an earlier attempt
            	// after this one fails.
            	mainFrame.saveAs = false;
                try {
                    // Once the indicator thread has shown the loading icon, the button and the icon
                    // are reset before the probe, which can block for up to 3 seconds.
                    loadIndicator.join();
                    btnLogIn.setEnabled(true);
                    load.setVisible(false);
                    // A connection to a public web server within 3000 ms means the network works,
                    // so the IMAP failure is blamed on the credentials; a timeout or connect error
                    // falls through to the connectivity message.
                    Socket sock = new Socket();
                    InetSocketAddress add = new InetSocketAddress("www.google.com", 80);
                    sock.connect(add, 3000);
                    sock.close();
                    // A null parent centres the message on the screen instead of over the dialog;
                    // the call blocks this thread until the user dismisses it.
                    JOptionPane.showMessageDialog(null, "Invalid Credentials", "ShDataRescue EML Converter", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class.getResource("/information.png")));

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "Please establish internet connection", "ShDataRescue EML Converter", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainFrame.class.getResource("/information.png")));
                }
                // The original IMAP exception is logged only after the user has closed whichever
                // message was shown.
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, "invalid credentials", ex);
            }



        }
    }
}

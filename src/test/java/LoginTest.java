/*
 * Drives the two login dialogs opened from the main window against a local GreenMail IMAPS server
 * that has one registered account. The tests check what MainFrame's client and saveAs fields hold
 * after each outcome. Each test starts through open, which restarts the program with Ui.start and
 * so disposes any windows left by an earlier test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Logs in from the main window to the stand-in IMAPS server on this machine, which stubs/hosts
 * puts behind the account host names.
 */
class LoginTest {
	/**
	 * Per-method lifecycle is off, so one server with its account serves every test in the class.
	 */
	@RegisterExtension
	static GreenMailExtension server = new GreenMailExtension(new ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS))
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("john@gmail.com", "secret"))
			.withPerMethodLifecycle(false);

	@Test
	void gmailRefusesAWrongPasswordThenLogsIn() throws Exception {
		// Index 1 maps through MainFrame.codes to 7, so save() opens AuthenticationFrame rather
		// than IMAPFrame.
		MainFrame main = open(1);
		AuthenticationFrame auth = Ui.window(AuthenticationFrame.class, d -> true);
		Ui.fill(auth, "john@gmail.com", "wrong");
		Ui.click(auth.btnLogIn);
		// A refused login shows this message; the test then flushes the event queue and joins both
		// worker threads, so the checks below see the dialog after the failure is handled.
		assertEquals("Please establish internet connection", Ui.closeMessage());
		Ui.onEdt(() -> {});
		auth.loadIndicator.join();
		auth.loginTask.join();
		assertFalse(main.saveAs);
		assertTrue(auth.btnLogIn.isEnabled());
		assertFalse(auth.load.isVisible());
		assertNull(main.client);

		Ui.fill(auth, "john@gmail.com", "secret");
		Ui.onEdt(() -> {
			auth.btnLogIn.doClick();
			assertTrue(auth.isDisplayable()); // the login runs off the event thread
		});
		// SaveDialog appears only once the dialog has set saveAs, so waiting for it also waits for
		// the login to finish.
		SaveDialog save = Ui.window(SaveDialog.class, d -> true);
		assertNotNull(main.client);
		assertTrue(main.saveAs);
		assertFalse(auth.isDisplayable());
		// For an account target the name box is enabled and the folder option keeps the hierarchy,
		// unlike the MBOX case in MainFrameTest.
		assertTrue(save.nameComboBox.isEnabled());
		assertEquals("Maintain Folder hierarchy", save.chckbxFolderFilter.getText());
	}

	@Test
	void imapLogsInToTheTypedHostAndPort() throws Exception {
		// Index 4 maps to code 10, so save() opens IMAPFrame, whose four fields take address,
		// password, host and port.
		MainFrame main = open(4);
		IMAPFrame imap = Ui.window(IMAPFrame.class, d -> true);
		Ui.fill(imap, "john@gmail.com", "secret", "127.0.0.1", String.valueOf(server.getImaps().getPort()));
		Ui.click(imap.btnLogIn);
		Ui.window(SaveDialog.class, d -> true);
		assertNotNull(main.client);
		assertTrue(main.saveAs);
		assertFalse(imap.isDisplayable());
	}

	@Test
	void bothDialogsCheckTheFieldsBeforeAnyLogin() throws Exception {
		// Indexes 1 and 4 open the two dialogs; Ui.fill drops the values past a dialog's last
		// field, so the same four values serve both.
		for (int target : new int[] {1, 4}) {
			MainFrame main = open(target);
			JDialog dialog = Ui.window(JDialog.class, d -> d instanceof AuthenticationFrame || d instanceof IMAPFrame);
			AbstractButton login = Ui.button(dialog, "/login-btn.png");
			Ui.click(login);
			assertEquals("Please fill all the fields", Ui.closeMessage());
			// The address has no at sign, so the second click stops at the address check: the
			// button stays enabled and client stays null.
			Ui.fill(dialog, "john.gmail.com", "secret", "127.0.0.1", "993");
			Ui.click(login);
			assertEquals("Please enter a valid email address", Ui.closeMessage());
			assertTrue(login.isEnabled());
			assertNull(main.client);
		}
	}

	/**
	 * Starts the program, chooses the save target at that place in the list and runs the save flow.
	 */
	private static MainFrame open(int target) throws Exception {
		MainFrame main = Ui.start();
		Ui.onEdt(() -> main.saveAsBox.setSelectedIndex(target));
		Ui.click(main.btnSave);
		return main;
	}
}

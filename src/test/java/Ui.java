import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows on the event thread, as a user would, and answers its message boxes.
 */
class Ui {
	/**
	 * Closes every window, starts the program through main() and returns its main window.
	 */
	static MainFrame start() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		MainFrame.main(new String[0]);
		return window(MainFrame.class, w -> true);
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Clicks later on the event thread, so that a modal dialog the click opens does not block the test.
	 */
	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		onEdt(() -> {});
	}

	/**
	 * Waits up to ten seconds for a showing window of the type that matches, and for the event
	 * thread to finish building it (a window counts as showing while it is being built).
	 */
	static <T extends Window> T window(Class<T> type, Predicate<T> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && p.test(type.cast(w))) {
					onEdt(() -> {});
					return type.cast(w);
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/**
	 * Closes the message box that shows and returns its message.
	 */
	static String closeMessage() throws Exception {
		Window box = window(Window.class, w -> find(w, JOptionPane.class, p -> true) != null);
		JOptionPane pane = find(box, JOptionPane.class, p -> true);
		onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(pane.getMessage());
	}

	static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p) {
		if (type.isInstance(c) && p.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, p);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The button that shows the image of that name.
	 */
	static AbstractButton button(Component c, String image) {
		return find(c, AbstractButton.class,
				b -> b.getIcon() instanceof ImageIcon && ((ImageIcon) b.getIcon()).getDescription().endsWith(image));
	}

	/**
	 * Types the values into the dialog's text fields, in the order they are laid out; values past
	 * its last field are left out.
	 */
	static void fill(Component c, String... values) throws Exception {
		List<JTextField> fields = new ArrayList<>();
		find(c, JTextField.class, f -> !fields.add(f)); // collects every field, matches none
		onEdt(() -> {
			for (int i = 0; i < values.length && i < fields.size(); i++)
				fields.get(i).setText(values[i]);
		});
	}
}

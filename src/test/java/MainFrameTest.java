/*
 * Checks the main window at startup and the MBOX save flow. With index 0 selected, save() skips
 * login and opens SaveDialog directly, and Apply writes the date ranges, the name box index and
 * saveAs back into MainFrame.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class MainFrameTest {
	@Test
	void startShowsTheDemoEditionInAbout() throws Exception {
		MainFrame main = Ui.start();
		Ui.click(main.btnAbout);
		AboutDialog about = Ui.window(AboutDialog.class, d -> true);
		// paid is never set, so About shows the Demo edition.
		assertEquals("Demo", about.version.getText());
		Ui.onEdt(about::dispose);
	}

	@Test
	void saveOptionsForMboxStoreTheRemainingRangeAsWholeDays() throws Exception {
		MainFrame main = Ui.start();
		Ui.click(main.btnSave);
		SaveDialog dialog = Ui.window(SaveDialog.class, d -> true);
		assertFalse(dialog.nameComboBox.isEnabled());
		assertEquals("Create Separate MBOX files for Folders", dialog.chckbxFolderFilter.getText());
		AbstractButton apply = Ui.button(dialog, "/apply-btn.png");

		Ui.click(dialog.chckbxDateFilter);
		Ui.click(apply);
		assertEquals("Please add date range", Ui.closeMessage());
		assertTrue(dialog.isShowing());

		// The end falls before the start on the same day, so the range is refused.
		add(dialog, date(5, 12, 0), date(5, 9, 0));
		assertEquals("Please enter a valid date range", Ui.closeMessage());
		add(dialog, date(1, 8, 30), date(3, 17, 0));
		add(dialog, date(10, 15, 30), date(12, 9, 15));
		// The days match the row above but the times differ, and the range is still refused, so
		// ranges are compared by day.
		add(dialog, date(10, 9, 0), date(12, 9, 0));
		assertEquals("Selected dates already exists in the table", Ui.closeMessage());
		JTable table = Ui.find(dialog, JTable.class, t -> true);
		assertEquals(2, table.getRowCount());

		// Row 0, days 1 to 3, is selected for removal, and the name box is set in code even though
		// it is disabled for MBOX.
		Ui.onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			dialog.nameComboBox.setSelectedIndex(2);
		});
		Ui.click(dialog.btnRemove);
		Ui.click(apply);
		// Only the row for days 10 to 12 remains, and Apply widens it to 00:00 on day 10 and 23:59
		// on day 12.
		assertEquals(List.of(date(10, 0, 0)), main.from);
		assertEquals(List.of(date(12, 23, 59)), main.to);
		assertEquals(2, main.indexCB);
		assertTrue(main.saveAs);
		assertFalse(dialog.isDisplayable());
	}

	private static void add(SaveDialog dialog, Date from, Date to) throws Exception {
		Ui.onEdt(() -> {
			dialog.from.setDate(from);
			dialog.to.setDate(to);
		});
		Ui.click(dialog.btnAdd);
	}

	/**
	 * GregorianCalendar counts months from zero, so every date falls in the third month of one
	 * fixed year.
	 */
	private static Date date(int day, int hour, int minute) {
		return new GregorianCalendar(2026, 2, day, hour, minute).getTime();
	}
}

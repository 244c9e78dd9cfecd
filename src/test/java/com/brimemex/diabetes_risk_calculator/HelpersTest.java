/*
 * Checks helper classes against a live Home: the activity's alert manager and its dialogs,
 * WebManager's wifi check and dialog, and FileManager reading search items, listing XML files in
 * the app folder on external storage and writing a text file. Dialogs are read back as the latest
 * dialog shown, so each assertion applies to the dialog shown just before it.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.home;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.DatePicker;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling the main looper runs whatever the click posted, such as a dismiss or an activity
	 * start, before the caller asserts.
	 */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alertDialogManagerShowsItsDialogs() {
		Home home = home();
		home.altmanager.prepareDialog();
		assertEquals(home.getString(R.string.wifi_not_connected_title), shadowOf(latest()).getTitle().toString());
		assertEquals(home.getString(R.string.wifi_not_connected_ok), latest().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The positive button of the prepared dialog starts the system wifi settings.
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

		home.altmanager.showDialog(R.string.app_name, android.R.drawable.ic_dialog_info, R.string.alert_msg, R.string.yes);
		assertEquals(home.getString(R.string.app_name), shadowOf(latest()).getTitle().toString());
		assertEquals(home.getString(R.string.alert_msg), shadowOf(latest()).getMessage().toString());
		assertEquals(home.getString(R.string.yes), latest().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		home.altmanager.showMessageDialog(R.string.tools_news, R.string.no);
		assertEquals(home.getString(R.string.tools_news), shadowOf(latest()).getMessage().toString());
		assertEquals(home.getString(R.string.no), latest().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		// Called with null, and the done button inside the custom view must still dismiss the
		// dialog.
		home.altmanager.showCDatePickerDialog(null);
		AlertDialog picker = latest();
		assertTrue(picker.findViewById(R.id.datePicker_liste) instanceof DatePicker);
		picker.findViewById(R.id.btnFertigListe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isShowing());
	}

	@Test
	public void webManagerFollowsWifiAndShowsItsDialog() {
		Home home = home();
		WebManager web = new WebManager(home);
		// No wifi network info is set yet, so the check reads false; wifi(true) then registers a
		// connected wifi network and it reads true.
		assertFalse(web.isConnected());
		ToolsTest.wifi(true);
		assertTrue(web.isConnected());

		web.prepareDialog(R.string.wifi_not_connected_title, R.string.wifi_not_connected_message, android.R.drawable.ic_dialog_alert,
				R.string.wifi_not_connected_ok, false);
		assertEquals(home.getString(R.string.wifi_not_connected_title), shadowOf(latest()).getTitle().toString());
		assertEquals(home.getString(R.string.wifi_not_connected_message), shadowOf(latest()).getMessage().toString());
		assertEquals(home.getString(R.string.wifi_not_connected_ok), latest().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void fileManagerReadsTheSearchItemsAndListsXmlFiles() throws Exception {
		FileManager files = new FileManager(home());
		FileManager.dataholder items = files.getSearchItemsforPocket(0);
		// names and targets are parallel lists: the label at index i pairs with the screen class
		// name at the same index.
		assertEquals(Arrays.asList("Diabetes Check", "Body Mass Index", "Diabetes Tipps"), items.names);
		assertEquals(Arrays.asList("Introduction", "Calci", "Tipps"), items.targets);

		File folder = new File(Environment.getExternalStorageDirectory(), "Diabetes_Risiko_Rechner");
		// Status codes come back inside the array: -1 while the folder is missing, -2 once it
		// exists but holds no matching file.
		assertArrayEquals(new String[] { "-1" }, files.getAppXmlFiles());
		assertTrue(folder.mkdirs());
		assertArrayEquals(new String[] { "-2" }, files.getAppXmlFiles());
		for (String name : new String[] { "liste.xml", "LISTE.XML", "notiz.txt" }) {
			assertTrue(new File(folder, name).createNewFile());
		}
		// Only the lowercase .xml name matches, so the extension check is case-sensitive and other
		// extensions are skipped.
		assertArrayEquals(new String[] { "liste.xml" }, files.getAppXmlFiles());

		File note = new File(folder, "neu.txt");
		// 1 reports success, and the content is read back as UTF-8 to check it was written
		// unchanged.
		assertEquals(1, files.createTxtFile(note.getPath(), "Hallo"));
		assertEquals("Hallo", new String(java.nio.file.Files.readAllBytes(note.toPath()), "UTF-8"));
	}
}

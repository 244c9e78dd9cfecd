/*
 * Tests Home as the app's entry screen. The launcher intent resolves to it, and the splash shows
 * and then hides itself. The two language buttons swap their glow and dark backgrounds, and the
 * choice survives into later Home instances. The leave-app dialog opens its link only on the yes
 * button, and menu entries pass the language on through extras and the key/value store. The last
 * test pins the store's read, overwrite and reopen behaviour.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Returns the resource id the view's background drawable was created from, so backgrounds
	 * compare as R.drawable values.
	 */
	static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsSplashThenHidesIt() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent through the package manager ties the test to the
		// manifest's launcher entry rather than to Home by name.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(Home.class.getName(), found.get(0).activityInfo.name);
		Activity home = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher)
				.setup().get();
		View splash = home.findViewById(R.id.llsplash_screen);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(R.drawable.splash, background(home, R.id.ll_splash_screen));
		// Advancing the main looper clock by one second runs the delayed task that hides the
		// splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, splash.getVisibility());

		// home() passes the splash extra, so the splash is already hidden right after setup.
		assertEquals(View.GONE, home().findViewById(R.id.llsplash_screen).getVisibility());
	}

	@Test
	public void languageButtonsSwitchAndAreRemembered() {
		Home home = home();
		assertEquals(R.drawable.deutsch_glow, background(home, R.id.llimgGermanbtn));
		// llimgDeutschbtn is the Turkish button: clicking it sets turkce_glow on itself and
		// deutsch_dark on the German one.
		home.findViewById(R.id.llimgDeutschbtn).performClick();
		assertEquals(R.drawable.turkce_glow, background(home, R.id.llimgDeutschbtn));
		assertEquals(R.drawable.deutsch_dark, background(home, R.id.llimgGermanbtn));

		// A new activity still shows Turkish, and its splash uses the Turkish background, so the
		// choice is stored outside the activity.
		Home again = home();
		assertEquals(R.drawable.turkce_glow, background(again, R.id.llimgDeutschbtn));
		assertEquals(R.drawable.splash_screeen_t, background(again, R.id.ll_splash_screen));
		again.findViewById(R.id.llimgGermanbtn).performClick();

		Home german = home();
		assertEquals(R.drawable.deutsch_glow, background(german, R.id.llimgGermanbtn));
		assertEquals(R.drawable.turkce_dark, background(german, R.id.llimgDeutschbtn));
	}

	@Test
	public void leaveAppDialogOpensLinkOnlyOnYes() {
		Home home = home();
		home.findViewById(R.id.llImagedeu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.alert_msg), ((TextView) dialog.findViewById(R.id.txtHead)).getText().toString());
		// The dialog's positive button carries the no label and only dismisses; the link sits on
		// the negative yes button.
		assertEquals(home.getString(R.string.no), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// getNextStartedActivity returns null when nothing was started, which proves that no link
		// opened.
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.llImagedeu).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.yes), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.health-charity.example/", link.getDataString());
	}

	@Test
	public void menuEntriesHandOverTheLanguage() {
		Home home = home();
		home.findViewById(R.id.llTipps).performClick();
		Intent tipps = shadowOf(home).getNextStartedActivity();
		assertEquals(Tipps.class.getName(), tipps.getComponent().getClassName());
		assertEquals("german", tipps.getStringExtra("setTipps"));
		home.findViewById(R.id.llBMI).performClick();
		Intent bmi = shadowOf(home).getNextStartedActivity();
		assertEquals(Calci.class.getName(), bmi.getComponent().getClassName());
		// The German BMI entry passes url 1 and backbutton 101; the Turkish one passes url 2.
		assertEquals("1", bmi.getStringExtra("url"));
		assertEquals("101", bmi.getStringExtra("backbutton"));

		home.findViewById(R.id.llimgDeutschbtn).performClick();
		home.findViewById(R.id.llNeustart).performClick();
		assertEquals(Introduction.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// A separate store connection reads the same database file, so it sees what Home wrote
		// after the Turkish button and the restart entry.
		TemporaryDataManager store = new TemporaryDataManager(home);
		store.connectDB();
		assertEquals("turkey", store.getString("setTipps"));
		assertEquals("turkey.html", store.getString("htmlpage"));
		store.closeDB();
		home.findViewById(R.id.llTipps).performClick();
		assertEquals("turkey", shadowOf(home).getNextStartedActivity().getStringExtra("setTipps"));
		home.findViewById(R.id.llBMI).performClick();
		assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void storeReadsEmptyUntilWrittenAndKeepsTheLastValue() {
		TemporaryDataManager store = new TemporaryDataManager(RuntimeEnvironment.getApplication());
		store.connectDB();
		assertEquals("", store.getString("htmlpage"));
		assertFalse(store.getBoolean("whichLang"));
		store.setString("htmlpage", "german.html");
		// Writing the same key twice keeps only the second value, and the apostrophe is stored as
		// given.
		store.setString("htmlpage", "it's turkey.html");
		store.setBoolean("whichLang", true);
		// Closing and reconnecting shows that the values live in the database file, not in the
		// object.
		store.closeDB();
		store.connectDB();
		assertEquals("it's turkey.html", store.getString("htmlpage"));
		assertTrue(store.getBoolean("whichLang"));
		// Setting false over true must read false again, not the earlier value.
		store.setBoolean("whichLang", false);
		assertFalse(store.getBoolean("whichLang"));
		store.closeDB();
	}
}

/*
 * Tests the Sponser screen reached from the tips menu, the calculator and the check. Its header
 * follows the language handed over. Both page links and the sponsor image ask through a dialog
 * before an outside link opens. In every dialog the positive button declines and the negative one
 * opens the link.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SponserTest {

	static Sponser fromTipps(boolean turkish) {
		return open(Sponser.class, tap(TippsTest.menu(turkish), R.id.imgTsponser));
	}

	/**
	 * Presses a button on the latest dialog, idles so its handler runs, and returns the intent it
	 * started, or null.
	 */
	static Intent press(Sponser sponser, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(sponser).getNextStartedActivity();
	}

	@Test
	public void headerFollowsTheLanguage() throws Exception {
		Sponser turkish = fromTipps(true);
		assertEquals("Önerilen", ((TextView) turkish.findViewById(R.id.txtHomeHeaderSponser)).getText().toString());
		assertEquals("file:///android_asset/17.0_ipad.html", loaded(turkish, R.id.webviewSponcer));
		assertTrue(asset(turkish, "17.0_ipad.html").contains("<a href="));

		// German headers appear when coming from both the calculator and the check, so each of
		// them hands the language on.
		Sponser german = open(Sponser.class, tap(open(Calci.class, fromHome(false, R.id.llBMI)), R.id.imgSponser));
		assertEquals("Empfohlen von", ((TextView) german.findViewById(R.id.txtHomeHeaderSponser)).getText().toString());
		Sponser fromCheck = open(Sponser.class, tap(IntroductionTest.check(false), R.id.imgSponser));
		assertEquals("Empfohlen von", ((TextView) fromCheck.findViewById(R.id.txtHomeHeaderSponser)).getText().toString());
	}

	@Test
	public void pageLinksAskBeforeLeaving() {
		Sponser sponser = fromTipps(false);
		// true means the screen keeps the link from loading and shows the leave dialog instead.
		assertTrue(linkTapped(sponser, R.id.webviewSponcer, "http://www.sponsor.example/"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(sponser.getString(R.string.alert_msg), shadowOf(dialog).getMessage().toString());
		assertEquals("NEIN", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Declining starts nothing.
		assertNull(press(sponser, AlertDialog.BUTTON_POSITIVE));

		// Two taps show two dialogs, and the latest one holds the second link, so each dialog
		// opens its own link rather than the first.
		linkTapped(sponser, R.id.webviewSponcer, "http://www.sponsor.example/");
		linkTapped(sponser, R.id.webviewSponcer, "http://www.sponsor.example/diabetes-vorsorge");
		assertEquals("JA", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		Intent link = press(sponser, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.sponsor.example/diabetes-vorsorge", link.getDataString());
	}

	@Test
	public void sponsorImageOpensTheLeaveAppDialog() {
		Sponser sponser = fromTipps(true);
		// The image dialog uses a custom layout, so its text sits in txtHead rather than in the
		// dialog message.
		tap(sponser, R.id.llImageSponser);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(sponser.getString(R.string.alert_msg), ((TextView) dialog.findViewById(R.id.txtHead)).getText().toString());
		assertNull(press(sponser, AlertDialog.BUTTON_POSITIVE));
		tap(sponser, R.id.llImageSponser);
		Intent link = press(sponser, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.sponsor.example/", link.getDataString());
	}

	@Test
	public void toolbarOpensHomeAndTools() {
		Sponser sponser = fromTipps(false);
		// Home started from here opens without its splash, and the tools button starts
		// Tools_activity.
		homeWithoutSplash(sponser, R.id.imgSHome);
		assertEquals(Tools_activity.class.getName(), tap(sponser, R.id.imgSTool).getComponent().getClassName());
	}
}

/*
 * Tests the Calci screen reached two ways: German from Home's BMI entry, and Turkish through the
 * check page's 2.html link. The path taken decides the loaded page, the header icon and the
 * language the toolbar hands on. The home icon finishes the screen either way.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalciTest {

	/**
	 * Follows the real path: the Turkish check intercepts the 2.html link, and the intent it
	 * starts is what opens Calci.
	 */
	static Calci fromCheck() {
		Introduction turkish = IntroductionTest.check(true);
		linkTapped(turkish, R.id.webviewIntro, "file:///android_asset/2.html");
		return open(Calci.class, shadowOf(turkish).getNextStartedActivity());
	}

	/**
	 * Reads back the drawable resource the shadow recorded for the top-left icon, so tests can
	 * compare plain resource ids.
	 */
	static int icon(Calci calci) {
		return shadowOf(((ImageView) calci.findViewById(R.id.imgIHome)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void germanFromHomeShowsTheHomeIcon() throws Exception {
		Calci calci = open(Calci.class, fromHome(false, R.id.llBMI));
		assertEquals("Body Mass Index", ((TextView) calci.findViewById(R.id.txtHomeHeaderintro)).getText().toString());
		assertEquals("file:///android_asset/bmi_german.html", loaded(calci, R.id.webviewCalci));
		assertTrue(asset(calci, "bmi_german.html").contains("bmi.js"));
		assertEquals(R.drawable.home, icon(calci));
		assertFalse(calci.isFinishing());
		tap(calci, R.id.imgIHome);
		assertTrue(calci.isFinishing());
	}

	@Test
	public void turkishFromTheCheckShowsTheBackIcon() {
		Calci calci = fromCheck();
		assertEquals("file:///android_asset/bmi_turkey.html", loaded(calci, R.id.webviewCalci));
		// Nothing was saved in this test, so the call injected after the page loads passes an
		// empty string.
		assertEquals("javascript:callGotCookies('')", pageFinished(calci, R.id.webviewCalci));
		assertEquals(R.drawable.back, icon(calci));
		tap(calci, R.id.imgIHome);
		assertTrue(calci.isFinishing());
	}

	@Test
	public void toolbarOpensItsScreensInThePagesLanguage() {
		Calci turkish = fromCheck();
		assertEquals(Tools_activity.class.getName(), tap(turkish, R.id.imgITool).getComponent().getClassName());
		Intent home = tap(turkish, R.id.imgWeiter);
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		// Home is asked to open with currentScreen 3, and the default 0 here would show that the
		// extra was missing.
		assertEquals(3, home.getIntExtra("currentScreen", 0));
		Intent sponsor = tap(turkish, R.id.imgSponser);
		assertEquals(Sponser.class.getName(), sponsor.getComponent().getClassName());
		assertEquals("turkey", sponsor.getStringExtra("setTipps"));
		assertTrue(turkish.isFinishing());

		// The same button reached through the German path must hand on "german" instead.
		Calci german = open(Calci.class, fromHome(false, R.id.llBMI));
		assertEquals("german", tap(german, R.id.imgSponser).getStringExtra("setTipps"));
	}
}

/*
 * Tests the check screen opened from Home's restart entry in each language: its header and asset
 * page, the answers a page saves through the JavaScript bridge, which links open the calculator,
 * and the toolbar. Answers are kept per language, so a German save never appears on the Turkish
 * page.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

	/**
	 * Picks the language on a new Home, taps its restart entry and opens the screen that entry
	 * starts.
	 */
	static Introduction check(boolean turkish) {
		return open(Introduction.class, fromHome(turkish, R.id.llNeustart));
	}

	@Test
	public void showsTheCheckInTheHomeScreensLanguage() throws Exception {
		Introduction german = check(false);
		assertEquals("Diabetes Check", ((TextView) german.findViewById(R.id.txtHomeHeaderintro)).getText().toString());
		assertEquals("file:///android_asset/german.html", loaded(german, R.id.webviewIntro));
		// The German page links to 1.html and the Turkish one to 2.html, matching the url extra
		// each language gives the calculator.
		assertTrue(asset(german, "german.html").contains("href=\"1.html\""));

		Introduction turkish = check(true);
		assertEquals("Diyabet Check", ((TextView) turkish.findViewById(R.id.txtHomeHeaderintro)).getText().toString());
		assertEquals("file:///android_asset/turkey.html", loaded(turkish, R.id.webviewIntro));
		assertTrue(asset(turkish, "turkey.html").contains("href=\"2.html\""));
	}

	@Test
	public void answersComeBackToTheirOwnLanguage() throws Exception {
		Introduction german = check(false);
		assertEquals("javascript:callGotCookies('')", pageFinished(german, R.id.webviewIntro));
		fromPage(german, R.id.webviewIntro, "showToast", "age=50;sex=m", true);

		// A new German check injects the saved answers once its page finishes, while the Turkish
		// check still gets an empty string.
		assertEquals("javascript:callGotCookies('age=50;sex=m')", pageFinished(check(false), R.id.webviewIntro));
		assertEquals("javascript:callGotCookies('')", pageFinished(check(true), R.id.webviewIntro));
	}

	@Test
	public void bmiLinkOpensTheCalculatorAndOtherLinksNothing() {
		Introduction turkish = check(true);
		// The link is consumed (true) and starts Calci with url 2 and backbutton 102.
		assertTrue(linkTapped(turkish, R.id.webviewIntro, "file:///android_asset/2.html"));
		Intent calci = shadowOf(turkish).getNextStartedActivity();
		assertEquals(Calci.class.getName(), calci.getComponent().getClassName());
		assertEquals("2", calci.getStringExtra("url"));
		assertEquals("102", calci.getStringExtra("backbutton"));

		// Other links are consumed too, yet they start nothing, so the WebView does not follow
		// them.
		assertTrue(linkTapped(turkish, R.id.webviewIntro, "http://www.example.com/info.html"));
		assertNull(shadowOf(turkish).getNextStartedActivity());
	}

	@Test
	public void toolbarOpensItsScreens() {
		Introduction turkish = check(true);
		homeWithoutSplash(turkish, R.id.imgIHome);
		assertEquals(Tools_activity.class.getName(), tap(turkish, R.id.imgITool).getComponent().getClassName());
		assertEquals(Home.class.getName(), tap(turkish, R.id.imgWeiter).getComponent().getClassName());
		Intent sponsor = tap(turkish, R.id.imgSponser);
		assertEquals(Sponser.class.getName(), sponsor.getComponent().getClassName());
		assertEquals("turkey", sponsor.getStringExtra("setTipps"));
		// After its toolbar taps, the check screen is finishing.
		assertTrue(turkish.isFinishing());
	}
}

/*
 * Tests the tips menu in both languages. Topic labels come from separate string resources per
 * language, and each topic opens Content with a numbered asset page and the menu's header.
 * Content's back button finishes it, and the toolbars on both screens start Home, tools and
 * Sponser with the language.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TippsTest {

	/**
	 * Chooses the language on a new Home, taps its tips entry and opens the menu it starts.
	 */
	static Tipps menu(boolean turkish) {
		return open(Tipps.class, fromHome(turkish, R.id.llTipps));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void menuShowsTheTopicsInTheLanguage() {
		Tipps german = menu(false);
		assertEquals("Diabetes Tipps", text(german, R.id.txtheadername));
		assertEquals(german.getString(R.string.und_name), text(german, R.id.txtview_1));
		assertEquals(german.getString(R.string.Alltag_name), text(german, R.id.txtview_2));
		assertEquals(german.getString(R.string.aktiv_name), text(german, R.id.txtview_3));

		Tipps turkish = menu(true);
		assertEquals("Diyabet Tipps", text(turkish, R.id.txtheadername));
		assertEquals(turkish.getString(R.string.tur_first), text(turkish, R.id.txtview_1));
		assertEquals(turkish.getString(R.string.tur_second), text(turkish, R.id.txtview_2));
		assertEquals(turkish.getString(R.string.tur_third), text(turkish, R.id.txtview_3));
	}

	@Test
	public void eachTopicOpensItsPage() throws Exception {
		int[] topics = { R.id.linlayoutfirst, R.id.linlayoutsecond, R.id.linlayoutthird };
		for (boolean turkish : new boolean[] { false, true }) {
			Tipps tipps = menu(turkish);
			for (int i = 0; i < topics.length; i++) {
				Content content = open(Content.class, tap(tipps, topics[i]));
				// The page name is the topic number followed by four zeros for German and five for
				// Turkish: the second Turkish topic (i = 1) loads 200000.html, and the German one
				// loads 20000.html.
				String page = (i + 1) + (turkish ? "00000.html" : "0000.html");
				assertEquals("file:///android_asset/" + page, loaded(content, R.id.webviewToc));
				// The page must contain the label the menu showed for that topic, which ties each
				// entry to its page.
				assertTrue(asset(content, page).contains(text(tipps, new int[] { R.id.txtview_1, R.id.txtview_2, R.id.txtview_3 }[i])));
				assertEquals(turkish ? "Diyabet Tipps" : "Diabetes Tipps", text(content, R.id.txtHomeHeaderContent));
				// The back icon finishes only Content, and the loop reuses the same menu for the
				// next topic.
				tap(content, R.id.imgZuruk);
				assertTrue(content.isFinishing());
			}
		}
	}

	@Test
	public void toolbarsOpenTheirScreens() {
		// Each toolbar button finishes the menu, so every check uses a fresh one.
		Tipps home = menu(true);
		homeWithoutSplash(home, R.id.imgThome);
		assertTrue(home.isFinishing());
		Tipps tools = menu(true);
		assertEquals(Tools_activity.class.getName(), tap(tools, R.id.imgTTool).getComponent().getClassName());
		assertTrue(tools.isFinishing());
		Tipps sponsor = menu(true);
		Intent intent = tap(sponsor, R.id.imgTsponser);
		assertEquals(Sponser.class.getName(), intent.getComponent().getClassName());
		assertEquals("turkey", intent.getStringExtra("setTipps"));
		assertTrue(sponsor.isFinishing());

		Content content = open(Content.class, tap(menu(false), R.id.linlayoutfirst));
		homeWithoutSplash(content, R.id.imgCHome);
		assertEquals(Tools_activity.class.getName(), tap(content, R.id.imgCTool).getComponent().getClassName());
		intent = tap(content, R.id.imgSponser);
		assertEquals(Sponser.class.getName(), intent.getComponent().getClassName());
		// Content opened from the German menu hands on german.
		assertEquals("german", intent.getStringExtra("setTipps"));
	}
}

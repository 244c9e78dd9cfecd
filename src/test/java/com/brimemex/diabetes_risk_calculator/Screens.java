/*
 * Shared steps for the screen tests, all run through Robolectric shadows. They build Home, pick a
 * language and a menu entry, open whatever intent a screen started, and drive a WebView's client
 * and script bridge by hand. Each start is read with getNextStartedActivity, which consumes the
 * intent, so a second read returns null.
 */
package com.brimemex.diabetes_risk_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.lang.reflect.Method;
import org.robolectric.Robolectric;

/** Walks the app the way a user does: from Home through the screens it starts. */
class Screens {

	static Home home() {
		// The splash extra makes Home start with its splash hidden, as HomeTest checks.
		return Robolectric.buildActivity(Home.class, new Intent().putExtra("splash", "splash")).setup().get();
	}

	/** Home in the given language, then its menu entry. */
	static Intent fromHome(boolean turkish, int entry) {
		Home home = home();
		// llimgDeutschbtn selects Turkish and llimgGermanbtn selects German.
		home.findViewById(turkish ? R.id.llimgDeutschbtn : R.id.llimgGermanbtn).performClick();
		home.findViewById(entry).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Checking the target first makes a wrong intent fail with both class names, instead of
		// failing later on a missing view.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks the view and returns what the screen started. */
	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling lets anything the click posted run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps a home button and opens what it starts: Home, with its splash hidden. */
	static void homeWithoutSplash(Activity activity, int button) {
		Home home = open(Home.class, tap(activity, button));
		assertEquals(View.GONE, home.findViewById(R.id.llsplash_screen).getVisibility());
	}

	static String loaded(Activity activity, int webView) {
		return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
	}

	/** Ends the page load the way the WebView does, and returns what the screen loads after it. */
	static String pageFinished(Activity activity, int webView) {
		WebView view = activity.findViewById(webView);
		// onPageFinished gets the URL that was last loaded, and the returned URL is whatever the
		// client loaded in response, such as an injected script call.
		shadowOf(view).getWebViewClient().onPageFinished(view, loaded(activity, webView));
		return loaded(activity, webView);
	}

	static boolean linkTapped(Activity activity, int webView, String url) {
		WebView view = activity.findViewById(webView);
		return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** Calls the "Android" interface as a page script does: it reaches only annotated methods. */
	static void fromPage(Activity activity, int webView, String method, String text, boolean flag) throws Exception {
		Object bridge = shadowOf((WebView) activity.findViewById(webView)).getJavascriptInterface("Android");
		// The bridge method must take a String and a boolean, and getMethod throws if it is
		// absent.
		Method called = bridge.getClass().getMethod(method, String.class, boolean.class);
		assertTrue(called.isAnnotationPresent(JavascriptInterface.class));
		called.invoke(bridge, text, flag);
	}

	static String asset(Activity activity, String name) throws Exception {
		return new String(activity.getAssets().open(name).readAllBytes(), "UTF-8");
	}
}

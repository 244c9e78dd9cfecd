/*
 * Tests the tools screen, which loads an app list on a thread named tools_loading_thread and shows
 * it as an expandable list: a red news group first, then one group per dict labelled with its
 * child count. The list comes from the web when wifi is connected, otherwise from the copy on
 * external storage, otherwise from the list shipped with the app, and the shipped or downloaded
 * list is written to that copy. Tapping an app launches it when installed, opens its store page
 * with wifi, or asks for wifi.
 */
package com.brimemex.diabetes_risk_calculator;

import static com.brimemex.diabetes_risk_calculator.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * A list in the shape the loader reads: a bbi root with one news entry and its link, then one
	 * dict whose header String.format fills in, holding a single app with name, price, status,
	 * icon letter and link.
	 */
	static final String LIST = "<bbi><allnews><news>G Web News</news></allnews>"
			+ "<allnews_links><news_link>com.example.webnews</news_link></allnews_links>"
			+ "<dict><header>%s</header><app><app_name>Web App</app_name><app_price>0</app_price>"
			+ "<app_status>free</app_status><app_icon>E</app_icon><app_link>com.example.webapp</app_link></app></dict></bbi>";

	/**
	 * The external copy of the list, which the screen writes and later reads.
	 */
	static File copy() {
		return new File(Environment.getExternalStorageDirectory(), "android_app_de_list.xml");
	}

	static void wifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Registers a wifi NetworkInfo that is available, and connected only when asked; the app's
		// wifi checks read it.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	/** Home, the tips menu's tools button, then waits until the loader has filled the list. */
	static Tools_activity tools() throws Exception {
		Tools_activity tools = open(Tools_activity.class, tap(TippsTest.menu(false), R.id.imgTTool));
		View loading = tools.findViewById(R.id.linlayoutToolsLoading);
		// Up to 1000 rounds of 10 ms, about ten seconds: the sleep gives the loader thread time to
		// work, and the idle delivers what it posted to the main thread.
		for (int i = 0; i < 1000 && loading.getVisibility() != View.GONE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, loading.getVisibility());
		return tools;
	}

	static ExpandableListView list(Tools_activity tools) {
		return tools.findViewById(R.id.expandblelistTools);
	}

	static TextView group(Tools_activity tools, int g) {
		ExpandableListView list = list(tools);
		// Builds a fresh group view from the adapter rather than reading on-screen rows, so no
		// layout pass is needed.
		return list.getExpandableListAdapter().getGroupView(g, false, null, list).findViewById(R.id.txtMainlabel);
	}

	/** The child row's label and the resource of its flag. */
	static String child(Tools_activity tools, int g, int c) {
		ExpandableListView list = list(tools);
		View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
		ImageView flag = row.findViewById(R.id.imgCountryIcon);
		int icon = shadowOf(flag.getDrawable()).getCreatedFromResId();
		// The flag is reported as [DE] for the germany drawable and as [US] for any other.
		return ((TextView) row.findViewById(R.id.txtMainlabel)).getText() + (icon == R.drawable.germany ? " [DE]" : " [US]");
	}

	static Intent tapChild(Tools_activity tools, int g, int c) {
		ExpandableListView list = list(tools);
		// Only an expanded group's children have a flat list position, and clicking that position
		// goes through the list's child-click handling.
		list.expandGroup(g);
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
		list.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(tools).getNextStartedActivity();
	}

	@Test
	public void firstOpenShowsTheBundledListAndCopiesIt() throws Exception {
		assertTrue(!copy().exists());
		Tools_activity tools = tools();
		ExpandableListAdapter adapter = list(tools).getExpandableListAdapter();
		// Three groups: news plus the two dict groups. Each label ends with its child count in
		// brackets, and only news is red.
		assertEquals(3, adapter.getGroupCount());
		assertEquals(tools.getString(R.string.tools_news) + " (2)", group(tools, 0).getText().toString());
		assertEquals(Color.RED, group(tools, 0).getCurrentTextColor());
		assertEquals("Gesundheit (2)", group(tools, 1).getText().toString());
		assertEquals(Color.BLACK, group(tools, 1).getCurrentTextColor());
		assertEquals("Ernährung (3)", group(tools, 2).getText().toString());
		assertEquals("Example Pulse Diary [US]", child(tools, 0, 0));
		assertEquals("Beispiel Blutzucker Tagebuch [DE]", child(tools, 0, 1));
		assertEquals("Beispiel Blutdruck [DE]", child(tools, 1, 0));
		assertEquals("Example Water Reminder [US]", child(tools, 2, 1));
		// The first open writes the shipped list to external storage, including entries not
		// asserted above.
		assertTrue(new String(Files.readAllBytes(copy().toPath()), "UTF-8").contains("Beispiel Rezepte"));
	}

	@Test
	public void nextOpenReadsTheCopyOnExternalStorage() throws Exception {
		Files.write(copy().toPath(), String.format(LIST, "Geänderte Liste").getBytes("UTF-8"));
		Tools_activity tools = tools();
		assertEquals("Geänderte Liste (1)", group(tools, 1).getText().toString());
		assertEquals("Web App [US]", child(tools, 1, 0));
	}

	@Test
	public void withWifiTheListComesFromTheWebAndIsSaved() throws Exception {
		// A local server on loopback port 80 answers every path with served[0] and records each
		// requested path; the array lets the test swap the body later.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		ArrayList<String> asked = new ArrayList<>();
		String[] served = { String.format(LIST, "Aus dem Netz") };
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			byte[] body = served[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			wifi(true);
			Tools_activity tools = tools();
			assertEquals("Aus dem Netz (1)", group(tools, 1).getText().toString());
			// The first request asks for this path, and the downloaded list then replaces the
			// copy.
			assertEquals("/android/lists/android_app_de_list.xml", asked.get(0));
			assertTrue(new String(Files.readAllBytes(copy().toPath()), "UTF-8").contains("Aus dem Netz"));

			// A web list with another root element falls back to the bundled list.
			served[0] = "<liste/>";
			assertEquals("Gesundheit (2)", group(tools(), 1).getText().toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void tappingAnAppStartsItOrItsStorePageOrAsksForWifi() throws Exception {
		ComponentName installed = new ComponentName("com.example.pulsediary", "com.example.pulsediary.Main");
		// Registers an installed app with a launcher activity, under the package the first news
		// entry links to.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installed);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installed, launcher);
		Tools_activity tools = tools();

		Intent started = tapChild(tools, 0, 0);
		assertEquals(installed, started.getComponent());
		// The installed package is launched through its launcher activity in a new task.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Without wifi, an app that is not installed starts nothing and shows the wifi dialog,
		// whose positive button opens wifi settings.
		assertEquals(null, tapChild(tools, 1, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tools.getString(R.string.wifi_not_connected_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tools).getNextStartedActivity().getAction());

		wifi(true);
		// With wifi, both news and dict entries open a market details URI built from the app's
		// link.
		assertEquals("market://details?id=com.example.blutzucker", tapChild(tools, 0, 1).getDataString());
		assertEquals("market://details?id=com.example.kalorien", tapChild(tools, 2, 0).getDataString());
	}

	@Test
	public void eachStartLoadsAndItsLoaderThreadThenEnds() throws Exception {
		tools();
		tools();
		// Up to 500 rounds of 10 ms for both loader threads to end after their lists are shown.
		for (int i = 0; i < 500 && loaders() > 0; i++) {
			Thread.sleep(10);
		}
		assertEquals(0, loaders());
	}

	static long loaders() {
		// Counts live threads by name, so it also counts loader threads still running from earlier
		// starts.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("tools_loading_thread")).count();
	}

	@Test
	public void homeButtonOpensHomeWithoutSplash() throws Exception {
		homeWithoutSplash(tools(), R.id.imgToolsHome);
	}

	@Test
	public void listParsingPutsEachValueInItsSlot() throws Exception {
		Tools_activity tools = tools();
		ArrayList<String[]> rows = new FileManager(tools).importAppsListXmlFile("android_app_de_list.xml", 0, 2);
		assertEquals(3, rows.size());
		// Each row begins with the label and the declared child count. News children are single
		// strings of icon letter, name, # and link, while dict children take five slots each:
		// name, price, status, icon, link.
		assertArrayEquals(new String[] { tools.getString(R.string.tools_news) + " (2)", "2",
				"E Example Pulse Diary#com.example.pulsediary", "G Beispiel Blutzucker Tagebuch#com.example.blutzucker" }, rows.get(0));
		assertArrayEquals(new String[] { "Gesundheit (2)", "2",
				"Beispiel Blutdruck", "0,99 €", "paid", "G", "com.example.blutdruck",
				"Example Step Counter", "0,00 €", "free", "E", "com.example.stepcounter" }, rows.get(1));
		// Two header slots plus three apps of five fields each: 2 + 15 = 17.
		assertEquals(5 * 3 + 2, rows.get(2).length);

		// A row that declares more children than it holds shows only those it holds.
		Method childCount = Tools_activity.class.getDeclaredMethod("childCount", String[].class, int.class);
		childCount.setAccessible(true);
		// Declared 3, but the 6 values after the two header slots make only 6 / 5 = 1 whole child
		// of width 5, so 1 is expected.
		assertEquals(1, childCount.invoke(tools, new String[] { "Gruppe (3)", "3", "a", "b", "c", "d", "e", "f" }, 5));
		// A count that is not a number gives 0 children, even though one value follows.
		assertEquals(0, childCount.invoke(tools, new String[] { "Gruppe", "x", "a" }, 1));
	}
}

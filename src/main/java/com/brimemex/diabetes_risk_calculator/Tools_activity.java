/*
 * Shows an expandable list of app groups and opens a tapped app, or its market page, or a Wi-Fi
 * dialog. Each onStart starts a ToolsLoadingThread, which reads the list file from the web, the sd
 * card or the assets into parallel group/child arrays and queries launcher activities. It then
 * messages mMainHandler, whose runnable builds the Tools adapter on the UI thread. The child click
 * handler depends on both the link arrays and pkgAppsList, which are filled before the adapter
 * exists.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Tools_activity extends Activity implements View.OnClickListener{
	
	 ImageView imgTHome;
	private String[] bbitoolParents;
	/**
	 * Language code passed to the list import and to the adapter; the switch in getBB_iToolsData
	 * acts only on 1, so the default 2 leaves the file name as chosen.
	 */
	private int whichLang=2;
	/**
	 * Parallel arrays indexed [group][child]: names, links and icon entries for the same child
	 * share the same indices.
	 */
	private String[][] bbitoolChilds,bbitoolChildLinks,bbatoolIcons;
	private ExpandableListView expandableTools;
	private ExpandableListAdapter toolsAdapter;
	private WebView webviewTools;
	private FileManager fileManager;
	public Histry histry;
	private Intent linkIntent;
	private LinearLayout linlayoutToolsLoading;
	private NetworkInfo nwInfo;
	/**
	 * Launcher activities found by getInstalledApps; isPackageInstalled returns indices into this
	 * list.
	 */
	private List<ResolveInfo> pkgAppsList;
	private ArrayList<String[]> packages;
	private Handler mMainHandler;
	private Handler mChildHandler;
	private AlertDialog.Builder builder;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	private AlertDialog alertDialog;
	private ImageView imgToolsHome;
	private WebManager webManager;
	private String toolsfileName;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_tools);
		
		// Created in onCreate on the main thread, which runs before onStart starts any loader, so
		// the worker always finds it set.
		mMainHandler = new Handler(){
			public void handleMessage(Message msg){
				runOnUiThread(load_bbitools);
			}
		};
		
		initializeAll();
	}

	public void initializeAll() {
		fileManager=new FileManager(this);
		
		webManager=new WebManager(this);
		
		imgTHome=findViewById(R.id.imgToolsHome);
		imgTHome.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Tools_activity.this,Home.class);
				intent.putExtra("splash", "splash");
				startActivity(intent);
			}
		});
		
		linlayoutToolsLoading=findViewById(R.id.linlayoutToolsLoading);

		expandableTools=findViewById(R.id.expandblelistTools);
		
		expandableTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
		 public boolean onChildClick(ExpandableListView parent, View v,
		   int groupPosition,int childPosition, long id) {
			 
			 // For group 0 the link array holds the child names, so the text after the last '#' is
			 // used as the package name.
			 String link=bbitoolChildLinks[groupPosition][childPosition].toString();
			 if(groupPosition==0){
				 link=link.substring(link.lastIndexOf("#")+1, link.length());
			 }
			 // Children exist only after loading, which fills pkgAppsList first, so the search has
			 // a list to scan.
			 int loc=isPackageInstalled(link);
				if(loc!=-1){//if package is installed open it
					ResolveInfo r = pkgAppsList.get(loc);
					ActivityInfo af = r.activityInfo;
					// Builds an explicit launcher intent for the first activity found in that
					// package.
					ComponentName name = new ComponentName(af.applicationInfo.packageName,af.name);
					linkIntent=new Intent(Intent.ACTION_MAIN);
					linkIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					linkIntent.setComponent(name);
					startActivity(linkIntent);
					
				}else{//if not installed then open its market page
					
					try{
						// Only a connected Wi-Fi network counts here; without one a dialog offers
						// the Wi-Fi settings instead of the market link.
						if(webManager.isConnected()){
					linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
					startActivity(linkIntent);
						}else{
							prepareDialog(R.string.wifi_not_connected_title, R.string.wifi_not_connected_message,R.string.wifi_not_connected_settings,R.string.wifi_not_connected_ok);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
			}
				
		  // Returning false leaves the click unconsumed by this listener.
		  return false;
		 
		 }
		});
		}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Runs on the UI thread: hides the loading layout and binds the arrays that the worker has
	 * just filled.
	 */
	private Runnable load_bbitools=new Runnable(){
		public void run(){		
			linlayoutToolsLoading.setVisibility(View.GONE);
			toolsAdapter= new Tools(Tools_activity.this, bbitoolParents,bbitoolChilds,bbatoolIcons,whichLang);
			expandableTools.setAdapter(toolsAdapter);
			expandableTools.setIndicatorBounds(0, 0);
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();

		// Each start makes a loader thread, which loads the list once its handler is ready and
		// then ends.
		loadToolsTab();
	}

	
	private void loadToolsTab() {
		ToolsLoadingThread toolsLoadingThread=new ToolsLoadingThread();
		toolsLoadingThread.start(); 
	}

	public class ToolsLoadingThread extends Thread {
        public void run() {

            setName("tools_loading_thread");

            // Handler() needs a Looper on the current thread. The message loads the data off the
            // UI thread, then quits the looper so that loop() returns and the thread ends.
            Looper.prepare();

            // Created after Looper.prepare, so it is bound to this worker thread's queue.
            Handler handler= new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                	getBB_iToolsData();
                	// Sent only after the data and the app list are filled, so the UI never binds
                	// half-built arrays.
                	mMainHandler.sendEmptyMessage(0);
                	getLooper().quit();
                }

            };
            // Sent to this thread's own handler: another start's thread may replace the field.
            mChildHandler= handler;
            handler.sendEmptyMessage(0);

            Looper.loop();
        }
    };
    
	/**
	 * Picks the source: web when Wi-Fi is connected (from=2), else the sd card copy if present
	 * (1), else the bundled asset name (0).
	 */
	private void getBB_iToolsData() {

		int from;

		if(webManager.isConnected()){
			toolsfileName="http://lists.example/android/lists/android_app_de_list.xml";
			from=2;
		}else{//if not in sdcard then load from asset
			toolsfileName=""+Environment.getExternalStorageDirectory()+"/android_app_de_list.xml";
			if(!fileManager.isFileexistsOnSd(toolsfileName)){
				toolsfileName="android_app_de_list.xml";
				from=0;
			}else{// if there in sdcard then load it		
					from=1;
					toolsfileName=""+Environment.getExternalStorageDirectory()+"/android_app_de_list.xml";
			}

		}
		switch(whichLang){
		case 1:
			toolsfileName=toolsfileName.replace("android_app_de_list.xml", "android_app_de_list.xml");
			break;
		}
		// Each returned row is one group: [0] is the title, [1] the declared child count, then the
		// child entries.
		ArrayList<String[]> toolsData=fileManager.importAppsListXmlFile(toolsfileName,from,whichLang);
		bbitoolParents=new String[toolsData.size()];
		int inlen;
		int k,pind=0;
		bbitoolChilds=new String[toolsData.size()][];
		bbitoolChildLinks=new String[toolsData.size()][];
		bbatoolIcons=new String[toolsData.size()][];
		for(int i=0;i<toolsData.size();i++){
		  String[] array=toolsData.get(i);
			// Group 0 uses one entry per child, names at indices 2, 3, 4 and so on; it fills no
			// icons.
			if(i==0){
				k=0;
				bbitoolParents[pind++]=array[0];
				inlen=childCount(array,1);
				String[] childs=new String[inlen];
				String[] chldlinks=new String[inlen];
				for(int h=2,j=0;j<inlen;j++){
					childs[j]=array[h++];
				}			
				bbitoolChilds[i]=childs;
				// The same array is stored as names and links, which is why the click handler
				// strips up to '#'.
				bbitoolChildLinks[i]=childs;
			}else{
			  // Other groups use five entries per child; childCount caps the count so every read
			  // below stays in range.
			  inlen=childCount(array,5);
			  String[] childs=new String[inlen];
				String[] children_link=new String[inlen];
				String[] child_icons=new String[inlen];
				bbitoolParents[pind++]=array[0];
				k=0;
				// Child h reads its name at 2+5h, icon at 5+5h and link at 6+5h; for h=1 that is
				// indices 7, 10 and 11.
				for(int j=2,j_1=6,j_2=5,h=0,nextindex=0,nextindex_1=0,n2=0;h<inlen;h++){
						j+=nextindex;
						j_1+=nextindex_1;
						j_2+=n2;
						childs[k]=array[j];
						children_link[k]=array[j_1];
						child_icons[k]=array[j_2];
						nextindex=nextindex_1=n2=5;//each child takes 5 entries in the element array
						k++;
					}			
					bbitoolChilds[i]=childs;
					bbitoolChildLinks[i]=children_link;
					bbatoolIcons[i]=child_icons;
				}//end else
		 }
		// writeTosdCard is called for the asset and web sources but not for a list already read
		// from the sd card path.
		switch(from){
		case 0://from asset
			fileManager.writeTosdCard(toolsfileName,from);
			break;
		case 1://from sdcard
			break;
		case 2://from web
			fileManager.writeTosdCard(toolsfileName,from);
			break;
		}
		// Refreshes pkgAppsList, which isPackageInstalled scans when a child is tapped.
		getInstalledApps(false); ///get local packages from device
	
	}
	/**
	 * Returns how many children a row holds: the count in array[1], capped by how many full groups
	 * of entriesPerChild fit after the first two entries, and 0 for short rows or a non-numeric
	 * count.
	 */
	private int childCount(String[] array, int entriesPerChild) {
		if(array.length<2){
			return 0;
		}
		int count;
		try{
			count=Integer.parseInt(array[1].trim());
		}catch(NumberFormatException e){
			return 0;
		}
		// Example: length 12, five entries per child, array[1]="3": available=(12-2)/5=2, so 2 is
		// returned.
		int available=(array.length-2)/entriesPerChild;
		return Math.max(0, Math.min(count, available));
	}
	public boolean isWifiEnabled() {
		wifiManager=(WifiManager)getSystemService(WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	public boolean isConnected() { 
		    connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		    nwInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    return nwInfo.isConnected();
		}
	
	/**
	 * Queries every activity that answers MAIN/LAUNCHER and stores the result in pkgAppsList.
	 */
	private ArrayList<String[]> getInstalledApps(boolean getSysPackages) {
	     packages = new ArrayList<String[]>();
	     Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	     mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
	     ArrayList<String> list=new ArrayList<String>();
	     for (int i = 0; i < pkgAppsList.size(); i++) {
	    	 ResolveInfo r = pkgAppsList.get(i);
				ActivityInfo af = r.activityInfo;
				list.add(af.name);
		 }
	 	return packages;
	 }

	/**
	 * Shows the Wi-Fi dialog: the first button opens the system Wi-Fi settings, the second only
	 * dismisses it.
	 */
	private void prepareDialog(int wifi_not_connected_title,int wifi_not_connected_message,int wifi_not_connected_settings,int wifi_not_connected_ok) {
		Context ctx=getBaseContext();
		builder=new AlertDialog.Builder(this);
		builder.setTitle(ctx.getString(R.string.wifi_not_connected_title));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(ctx.getString(R.string.wifi_not_connected_message));

		alertDialog=builder.create();

		alertDialog.setButton(ctx.getString(R.string.wifi_not_connected_settings), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
			}
		});
		alertDialog.setButton2(ctx.getString(R.string.wifi_not_connected_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// only closes the dialog
			}
		});
		alertDialog.show();

	}
	/**
	 * Linear scan returning the index of the first launcher activity whose package matches, or -1
	 * when none does.
	 */
	private int isPackageInstalled(String packagename) {
		int max=pkgAppsList.size();
		int location=-1;
		for (int i = 0; i < max; i++) {
			ResolveInfo r = pkgAppsList.get(i);
			ActivityInfo af = r.activityInfo;
			if(af.applicationInfo.packageName.equals(packagename)){
				location=i;
				break;
			}
		}
		return location;
	}
	}

/*
 * Shows a language-specific HTML page from the app assets in a WebView and links it back to native
 * screens. initializeAll reads the language ("setTipps") and page name ("htmlpage") that Home
 * stored, plus a saved string under the language name followed by "_cookies", which is pushed into
 * the page once it finishes loading. The page can write that string back through the
 * JavaScriptInterface bridge registered as "Android", and links it follows are intercepted and
 * turned into Calci launches. The image buttons route to Home, Tools_activity or Sponser.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class Introduction extends Activity implements View.OnClickListener{
	Intent intent;
	private ImageView imgIHome,imgITool,imgsponcer,imgWeiter;
	private WebView webviewIntro;
	int currentScreen=3;
	private String cookies="";
	private boolean setcookies=false;
	String tipps = "";
	private TextView txtHomeHeaderintro;
	private TemporaryDataManager tempdatamgr;
	public Histry histry;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_intro);
		initializeAll();
	}

	private void initializeAll() {
		tempdatamgr= new TemporaryDataManager(this);
		tempdatamgr.connectDB();
		tipps = tempdatamgr.getString("setTipps");
      tempdatamgr.closeDB();
		histry=new Histry();
		histry.setLastOne(1);
		imgIHome=findViewById(R.id.imgIHome);
		imgIHome.setOnClickListener(this);
		imgITool=findViewById(R.id.imgITool);
		imgITool.setOnClickListener(this);
		
		txtHomeHeaderintro=findViewById(R.id.txtHomeHeaderintro);
		webviewIntro=findViewById(R.id.webviewIntro);
		webviewIntro.setBackgroundColor(Color.TRANSPARENT);
		// JavaScript must be on for both the callGotCookies injection and the "Android" bridge to
		// work.
		webviewIntro.getSettings().setJavaScriptEnabled(true);
		webviewIntro.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		imgWeiter=findViewById(R.id.imgWeiter);
		imgWeiter.setOnClickListener(this);
		
		imgsponcer=findViewById(R.id.imgSponser);
		imgsponcer.setOnClickListener(this);
		if(tipps.equals("turkey")){
			txtHomeHeaderintro.setText("Diyabet Check");
			
		}else{
			txtHomeHeaderintro.setText("Diabetes Check");
			
		}
		tempdatamgr.connectDB();
		cookies=tempdatamgr.getString(tipps+"_cookies");
		tempdatamgr.closeDB();
			tempdatamgr.connectDB();
			String htmlpage = tempdatamgr.getString("htmlpage");
			tempdatamgr.closeDB();
			// Both branches load the same path, built from the file name Home stored.
			if (htmlpage.equals("turkey.html")) {
				
				webviewIntro.loadUrl("file:///android_asset/" + htmlpage);
			}else{
				webviewIntro.loadUrl("file:///android_asset/" + htmlpage);
				}
			
		webviewIntro.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			};

			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);

			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hands the stored string to the page's callGotCookies function; the field holds
				// the value read at start, so a save made through showToast during this visit does
				// not change what is injected here.
				view.loadUrl("javascript:callGotCookies('" + cookies
						+ "')");

			}

			public boolean shouldOverrideUrlLoading(
					WebView view, String url) {
				url = url.replace(".html", "");
				String tempurl = url.replace("file:///android_asset/", "");
				if (tempurl.contains("1")|| tempurl.contains("2")){
					Intent it=new Intent(Introduction.this,Calci.class);
					it.putExtra("url", tempurl);
					it.putExtra("backbutton", "102");
					startActivity(it);
				}
				
				return true;
			}
		});
		

		if(tipps.equals("turkey")){
			txtHomeHeaderintro.setText("Diyabet Check");
			tempdatamgr.connectDB();	
			tempdatamgr.closeDB();
		}else{
			txtHomeHeaderintro.setText("Diabetes Check");	
			tempdatamgr.connectDB();
			tempdatamgr.closeDB();
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgIHome:
		intent=new Intent(this,Home.class);
		intent.putExtra("splash", "splash");
		startActivity(intent);
			break;
case R.id.imgITool:
	intent=new Intent(this,Tools_activity.class);
	startActivity(intent);
			
			break;
case R.id.imgSponser:
	
	String setsponser = null;
	if(tipps.equals("turkey")){
		setsponser="turkey";
	}else{
		setsponser="german";
	}
	intent=new Intent(this,Sponser.class);
	intent.putExtra("setTipps", setsponser);
	startActivity(intent);
	// Introduction finishes here, so going back from Sponser does not return to it.
	finish();
			
			break;
case R.id.imgWeiter:
	intent=new Intent(this,Home.class);
	// Sent without the "splash" extra, so Home shows its splash panel again.
	intent.putExtra("currentScreen", currentScreen);
	startActivity(intent);
			break;

		}

	}
	public class JavaScriptInterface {
		Context mContext;

	/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void showToast(String cookies, boolean toset) {

			if (tipps.equals("turkey")) {
				tempdatamgr.connectDB();
				setcookies = toset;
				tempdatamgr.setString(tipps + "_cookies", cookies);
				tempdatamgr.closeDB();
			} else {
				tempdatamgr.connectDB();
				setcookies = toset;
				tempdatamgr.setString(tipps + "_cookies", cookies);
				tempdatamgr.closeDB();
			}
		}

		public void showlink(String link) {

		}

	}

}

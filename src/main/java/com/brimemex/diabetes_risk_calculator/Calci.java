/*
 * Shows one of two bundled BMI calculator pages in a script-enabled WebView, chosen by the "url"
 * extra, with a header title and a home or back icon set from the launching intent. The page can
 * call back into the app through an object registered as "Android". Toolbar clicks open the tools
 * screen, a sponsor screen, or Home. The sponsor screen is told which language to use: "turkey"
 * when the Turkish page was loaded, "german" otherwise.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class Calci extends Activity implements View.OnClickListener
{
	public  Histry histry;
	private ImageView imgIHome,imgITool,imgsponcer,imgWeiter;
	private TextView txtHomeHeaderintro;
	private WebView webviewCalci;
	/**
	 * Passed to Home as "currentScreen" when the forward button is tapped.
	 */
	int currentScreen=3;
	private String cookies="";
	Intent intent;
	String backbutton="",tipps="";
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_calci);
		initializeAll();
	}
	
	private void initializeAll()
	{
		imgIHome = findViewById(R.id.imgIHome);
		imgIHome.setOnClickListener(this);
		
		imgITool = findViewById(R.id.imgITool);
		imgITool.setOnClickListener(this);
		
		txtHomeHeaderintro = findViewById(R.id.txtHomeHeaderintro);
		
		webviewCalci = findViewById(R.id.webviewCalci);
		// Transparent, so the layout background shows through the page.
		webviewCalci.setBackgroundColor(Color.TRANSPARENT);
		webviewCalci.getSettings().setJavaScriptEnabled(true);
		webviewCalci.addJavascriptInterface(new JavaScriptInterface(Calci.this), "Android");
		
		imgWeiter = findViewById(R.id.imgWeiter);
		imgWeiter.setOnClickListener(this);
		
		imgsponcer = findViewById(R.id.imgSponser);
		imgsponcer.setOnClickListener(this);

		// The "url" extra must be present. "1" is checked before "2", so a value containing both,
		// such as "12", loads the German page. A value containing neither loads no page and leaves
		// tipps unchanged.
		String url = getIntent().getStringExtra("url").toString();
			if(url.contains("1")){
				webviewCalci.loadUrl("file:///android_asset/bmi_german.html");
				txtHomeHeaderintro.setText("Body Mass Index");
			}
			else if(url.contains("2")){
				webviewCalci.loadUrl("file:///android_asset/bmi_turkey.html");
				tipps = "turkey";
				txtHomeHeaderintro.setText("Body Mass Index");
			}
		
		webviewCalci.setWebViewClient(new WebViewClient() 
		{	
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url)
			{
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
				 // Runs once for each finished page load, handing the cookies field to the page's
				 // callGotCookies function as a quoted string argument.
				 view.loadUrl("javascript:callGotCookies('" +cookies +"')");
			}
			
		});

		
		// The "backbutton" extra must be present. Only "101" shows the home icon; any other value
		// shows the back icon.
		backbutton = getIntent().getStringExtra("backbutton").toString();
	      if(backbutton.equals("101"))
	      {
	          imgIHome.setImageResource(R.drawable.home);
	      }
	      else
	      {
	    	  imgIHome.setImageResource(R.drawable.back);
	      }
	}
	
	/**
	 * Registered on the WebView under the name "Android"; the methods shown have no effect.
	 */
	public class JavaScriptInterface 
	{
		
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) 
		{
		    mContext = c;
		}

		public void showToast(String cookies,boolean setcookies) 
		{
		    			
		}
		
		public void showlink(String link) 
		{
					
		}
		
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.imgIHome:
				
				// Both branches finish, so the icon changes only the image, not the behaviour.
				if(backbutton.equals("101"))
				{
					finish();
				}
				else
				{
					finish();
				}
				
				break;
				
			case R.id.imgITool:
				intent = new Intent(this, Tools_activity.class);
				startActivity(intent);
				break;
			case R.id.imgSponser:
				String setsponser = "";

				// The language chosen here becomes the "setTipps" extra that the sponsor screen
				// receives.
				if(tipps.equals("turkey"))
						setsponser = "turkey";
				else
					setsponser = "german";

				intent = new Intent(this, Sponser.class);
				intent.putExtra("setTipps", setsponser);
				startActivity(intent);
				// Finishing removes this screen from the back stack after the sponsor screen
				// opens, unlike the tools and forward buttons.
				finish();
				break;
			case R.id.imgWeiter:
				 
						intent = new Intent(this, Home.class);
		        		intent.putExtra("currentScreen",currentScreen);
		        		startActivity(intent);
				break;
		}
	}

}

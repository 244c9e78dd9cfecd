/*
 * Shows a tips page from the app's bundled assets, naming the file by the "html" extra. The
 * "setTipps" extra selects a Turkish or German header and is passed on to the sponsor screen.
 * Toolbar buttons open the sponsor, Home or tools screens, or close this one.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class Content extends Activity implements View.OnClickListener
{
	private WebView webviewtoc;
	private ImageView imgCHome,imgCTool,imgCsponcer,imgZuruk;
	private  TextView txtHomeHeaderContent;
	Intent intent;
	TemporaryDataManager tempdatamgr;
	String tipps="";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ll_tip_content);
		
		initializeAll();		
	}
	
	private void initializeAll()
	{
		// Must be present, because the header choice below calls equals on it.
		tipps = getIntent().getStringExtra("setTipps");
		tempdatamgr = new TemporaryDataManager();
		
		imgCHome = findViewById(R.id.imgCHome);
		imgCHome.setOnClickListener(this);
		
		imgCTool = findViewById(R.id.imgCTool);
		imgCTool.setOnClickListener(this);

		webviewtoc = findViewById(R.id.webviewToc);
		webviewtoc.setBackgroundColor(Color.TRANSPARENT);

		imgZuruk = findViewById(R.id.imgZuruk);
		imgZuruk.setOnClickListener(this);

		imgCsponcer = findViewById(R.id.imgSponser);
		imgCsponcer.setOnClickListener(this);

		txtHomeHeaderContent = findViewById(R.id.txtHomeHeaderContent);
		if(tipps.equals("turkey"))
			txtHomeHeaderContent.setText("Diyabet Tipps");
		else
			txtHomeHeaderContent.setText("Diabetes Tipps");

		webviewtoc.loadUrl("file:///android_asset/"+getIntent().getStringExtra("html"));
	}
	
	

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.imgSponser:

				String setsponser = "";

				if(tipps.equals("turkey"))
					setsponser = "turkey";
				else
					setsponser = "german";

				intent = new Intent(this, Sponser.class);
				intent.putExtra("setTipps", setsponser);
				startActivity(intent);
				// This screen stays open underneath the sponsor screen.
				break;

			case R.id.imgCHome:
			
				intent = new Intent(this, Home.class);
				// Sends Home a "splash" extra on this route.
				intent.putExtra("splash", "splash");
				startActivity(intent);
				break;
				
			case R.id.imgZuruk:
				
				// Returns to whatever screen opened this one.
				finish();
				break;
				
			case R.id.imgCTool:
				
				intent = new Intent(this, Tools_activity.class);
				startActivity(intent);
				break;
		}
	}
}

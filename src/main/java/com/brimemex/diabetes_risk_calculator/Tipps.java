/*
 * Shows three diabetes tip entries in Turkish or German, depending on whether the setTipps extra
 * equals turkey. Each entry opens Content with an HTML file name and a language tag, and the
 * Turkish files carry one more zero than the German ones (100000.html versus 10000.html). The
 * home, tools and sponsor icons open those screens and finish this one. The tip entries leave it
 * on the back stack, so back returns here. The sponsor icon forwards the same language choice to
 * Sponser.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Tipps extends Activity implements View.OnClickListener {
	private Intent intent;
	private LinearLayout linlayoutfirst;
	private LinearLayout linlayoutsecond;
	private LinearLayout linlayoutthird;
	private ImageView imgThome;
	private ImageView imgTTools;
	private ImageView imgTsponcer;
	private TextView txtview_1;
	private TextView txtview_2;
	private TextView txtview_3;
	String tipps = "";
	private TextView txtheadername;
	private Histry histry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipps);

		initializeAll();
	}

	private void initializeAll() 
	{
		histry = new Histry();
		histry.setLastOne(11);
		// The launching intent must supply this extra. Both here and in onClick it is compared
		// with equals, and anything but turkey is treated as German.
		tipps = getIntent().getStringExtra("setTipps");
		linlayoutfirst = findViewById(R.id.linlayoutfirst);
		linlayoutfirst.setOnClickListener(this);

		linlayoutsecond = findViewById(R.id.linlayoutsecond);
		linlayoutsecond.setOnClickListener(this);

		linlayoutthird = findViewById(R.id.linlayoutthird);
		linlayoutthird.setOnClickListener(this);

		imgThome = findViewById(R.id.imgThome);
		imgThome.setOnClickListener(this);

		imgTTools = findViewById(R.id.imgTTool);
		imgTTools.setOnClickListener(this);

		imgTsponcer = findViewById(R.id.imgTsponser);
		imgTsponcer.setOnClickListener(this);

		txtview_1 = findViewById(R.id.txtview_1);
		txtview_2 = findViewById(R.id.txtview_2);
		txtview_3 = findViewById(R.id.txtview_3);
		txtheadername=findViewById(R.id.txtheadername);

		// Row n here corresponds to case linlayout n in onClick, which picks that row's HTML file
		// in the same language.
		if(tipps.equals("turkey"))
		{
			txtview_1.setText(getString(R.string.tur_first));
			txtview_2.setText(getString(R.string.tur_second));
			txtview_3.setText(getString(R.string.tur_third));
			txtheadername.setText("Diyabet Tipps");
		}
		else
		{
			txtview_1.setText(getString(R.string.und_name));
			txtview_2.setText(getString(R.string.Alltag_name));
			txtview_3.setText(getString(R.string.aktiv_name));
			txtheadername.setText("Diabetes Tipps");
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.imgThome:
			intent = new Intent(Tipps.this, Home.class);
			intent.putExtra("splash", "splash");
			startActivity(intent);
			finish();
			break;
		case R.id.imgTTool:
			intent = new Intent(Tipps.this, Tools_activity.class);
			startActivity(intent);
			finish();
			break;
		// The extra is set to an explicit turkey or german so that Sponser gets a value and shows
		// the matching header.
		case R.id.imgTsponser:
			String setsponser = "";
			if(tipps.equals("turkey"))
			{
				setsponser = "turkey";
			}
			else
			{
				setsponser = "german";
			}
			intent = new Intent(Tipps.this, Sponser.class);
			intent.putExtra("setTipps", setsponser);
			startActivity(intent);
			finish();
			break;

		// The three tip cases differ only in the file number, which is 1, 2 or 3 followed by
		// zeros. Unlike the navigation icons above, they do not call finish.
		case R.id.linlayoutfirst:
			String html1 = "";
			String setTipps = "";
			if(tipps.equals("turkey"))
			{
				html1 = "100000.html";
				setTipps = "turkey";
			}
			else
			{
				html1 = "10000.html";
				setTipps = "german";
			}
			intent = new Intent(Tipps.this, Content.class);
			intent.putExtra("html", html1);
			intent.putExtra("setTipps", setTipps);
			startActivity(intent);

			break;

		case R.id.linlayoutsecond:
			String html2 = "";
			String setTipps2 = "";
			if(tipps.equals("turkey"))
			{
				html2 = "200000.html";
				setTipps2 = "turkey";
			}
			else
			{
				html2 = "20000.html";
				setTipps2 = "german";
			}
			intent = new Intent(Tipps.this, Content.class);
			intent.putExtra("html", html2);
			intent.putExtra("setTipps", setTipps2);
			startActivity(intent);

			break;

		case R.id.linlayoutthird:
			String html3 = "";
			String setTips = "";
			if(tipps.equals("turkey"))
			{
				html3 = "300000.html";
				setTips = "turkey";
			}
			else
			{
				html3 = "30000.html";
				setTips = "german";
			}
			intent = new Intent(Tipps.this, Content.class);
			intent.putExtra("html", html3);
			intent.putExtra("setTipps", setTips);
			startActivity(intent);

			break;

		default:
			break;
		}
	}
}

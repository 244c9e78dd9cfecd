/*
 * Shows a sponsor page from a bundled HTML asset in a WebView, with a Turkish or German header
 * chosen by the setTipps intent extra. Every link tapped inside the page, and a tap on the sponsor
 * image, goes through a confirmation dialog before an ACTION_VIEW intent hands the URL to another
 * app. The static url field carries the tapped link from the WebViewClient callback to the
 * dialog's button listener. The home and tools icons start Home and Tools_activity and leave this
 * screen on the back stack.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class Sponser extends Activity implements View.OnClickListener, DialogInterface {
	Intent intent;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	private LayoutInflater inflater;
	private TextView txtAMsg;
	private WebView webviewSponser;
	private TextView txtHomeHeaderSponser;
	String tipps = "";
	ImageView imgSHome;
	ImageView imgSTools;
	ImageView llImageSponser;
	public static String url;

	public Histry histry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_sponser);
		initializeAll();

	}

	public void initializeAll() 
	{

		// The launching intent must supply this extra, because the equals check further down
		// dereferences it. Any value other than turkey selects the German header.
		tipps = getIntent().getStringExtra("setTipps");

		histry = new Histry();
		histry.setLastOne(10);
		txtHomeHeaderSponser = findViewById(R.id.txtHomeHeaderSponser);
		webviewSponser = findViewById(R.id.webviewSponcer);
		webviewSponser.loadUrl("file:///android_asset/17.0_ipad.html");

		// Returning true from the override stops the WebView from navigating by itself, so the
		// page stays put and a link can only leave through the dialog.
		webviewSponser.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Kept in the static field because the button listener below runs later and reads
				// the URL from there.
				Sponser.url = url;

				AlertDialog.Builder alert = new AlertDialog.Builder(Sponser.this);
				alert.setMessage(R.string.alert_msg);
				// JA (yes) sits on the negative button and opens the link, while NEIN on the
				// positive button just closes the dialog.
				alert.setNegativeButton("JA",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent linkIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(Sponser.url));
						startActivity(linkIntent);
					}
				});
				alert.setPositiveButton("NEIN",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				alert.show();
				return true;
			}
		});

		imgSHome = findViewById(R.id.imgSHome);
		imgSHome.setOnClickListener(this);

		imgSTools = findViewById(R.id.imgSTool);
		imgSTools.setOnClickListener(this);

		llImageSponser = findViewById(R.id.llImageSponser);
		llImageSponser.setOnClickListener(this);

		if(tipps.equals("turkey"))
		{
			txtHomeHeaderSponser.setText("Önerilen");
		}
		else
		{
			txtHomeHeaderSponser.setText("Empfohlen von");
		}
	}

	/**
	 * Builds the same leave-app prompt from the msg_dialog layout with localized yes and no
	 * labels. Because of setCancelable(false), neither back nor an outside tap can close it, only
	 * one of the two buttons.
	 */
	public void leaveAppDialog(String url) {
		this.builder = new AlertDialog.Builder(this);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.msg_dialog,
				findViewById(R.id.layout_root));
		txtAMsg = layout.findViewById(R.id.txtHead);
		txtAMsg.setText(getString(R.string.alert_msg));
		String btn_1 = getString(R.string.yes);
		String btn_2 = getString(R.string.no);
		builder.setView(layout);
		builder.setPositiveButton(btn_2,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setNegativeButton(btn_1,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Intent linkIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(linkIntent);
			}
		});
		alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.imgSHome:
			intent = new Intent(Sponser.this, Home.class);
			intent.putExtra("splash", "splash");
			startActivity(intent);
			break;
		case R.id.imgSTool:
			intent = new Intent(Sponser.this, Tools_activity.class);
			startActivity(intent);
			break;

		case R.id.llImageSponser:
			leaveAppDialog("http://www.sponsor.example/");
			break;

		default:
			break;
		}
	}

	/**
	 * Both DialogInterface methods have empty bodies, so calling cancel or dismiss on this
	 * activity has no effect.
	 */
	@Override
	public void cancel() 
	{

	}

	@Override
	public void dismiss() {

	}
}

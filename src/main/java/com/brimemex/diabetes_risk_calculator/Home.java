/*
 * Hosts the start screen: it shows a splash panel, lets the user pick between two languages and
 * opens the other screens in that language. The choice is the boolean setlang (true for the
 * Turkish set, false for German), loaded from TemporaryDataManager under "whichLang" in
 * initializeAll and written back when a language button is tapped. onClick handles every clickable
 * view, and each branch turns setlang into the string, extra or stored value the next activity
 * expects. Every storage access is wrapped in its own connectDB/closeDB pair.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Home extends Activity implements View.OnClickListener, DialogInterface {
	AlertDialogManager altmanager;
	/**
	 * setlangfor is stored under "whichLangfor" next to setlang, and each language tap writes both
	 * with the same value.
	 */
	private boolean setlang=false,setlangfor=false;
	Intent intent1;
	private ImageView llImagedeu,llimgGermanbtn,llimgDeutschbtn;
private LinearLayout ll_splash_screen;
	TemporaryDataManager tempdatamgr;
	private LinearLayout llsplash_screen;
Histry histry;
	private LinearLayout llBMI, llGerman,llTipps, llNeustart,llTurkey;
	// variables for controlling screens
	int currentScreen;
	private android.app.AlertDialog.Builder builder;
	private android.app.AlertDialog alertDialog;
	private LayoutInflater inflater;
	private TextView txtAMsg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
initializeAll();
		// Introduction's home button sends the "splash" extra, so returning there skips the
		// splash; any launch without it, including Introduction's imgWeiter intent, shows it.
		if (this.getIntent().getStringExtra("splash") != null) {
			llsplash_screen.setVisibility(View.GONE);

		} else {
			llsplash_screen.setVisibility(View.VISIBLE);
			showSplash();
		}
	}

	public void initializeAll() {
		 ll_splash_screen=findViewById(R.id.ll_splash_screen);
		llsplash_screen = findViewById(R.id.llsplash_screen);
		histry = new Histry();
		tempdatamgr = new TemporaryDataManager(this);
		altmanager = new AlertDialogManager(this);
		tempdatamgr.connectDB();
	tempdatamgr.closeDB();
		llimgGermanbtn=findViewById(R.id.llimgGermanbtn);
		llimgGermanbtn.setOnClickListener(this);

		llimgDeutschbtn=findViewById(R.id.llimgDeutschbtn);
		llimgDeutschbtn.setOnClickListener(this);

		llImagedeu = findViewById(R.id.llImagedeu);
		llImagedeu.setOnClickListener(this);

		llTipps = findViewById(R.id.llTipps);
		llTipps.setOnClickListener(this);

		llNeustart = findViewById(R.id.llNeustart);
		llNeustart.setOnClickListener(this);

		llBMI = findViewById(R.id.llBMI);
		llBMI.setOnClickListener(this);
		llGerman = findViewById(R.id.llGerman);
		llGerman.setOnClickListener(this);
		llTurkey = findViewById(R.id.llTurkey);
		llTurkey.setOnClickListener(this);
		tempdatamgr.connectDB();
		setlang = tempdatamgr.getBoolean("whichLang");
		setlangfor = tempdatamgr.getBoolean("whichLangfor");
		tempdatamgr.closeDB();
		// Restores the backgrounds for the saved language so the glow image marks the active
		// choice; the two language buttons in onClick set the same three drawables.
		if (setlang) {
			ll_splash_screen.setBackgroundResource(R.drawable.splash_screeen_t);
			llimgGermanbtn.setBackgroundResource(R.drawable.deutsch_dark);
			llimgDeutschbtn.setBackgroundResource(R.drawable.turkce_glow);
		}else{
			llimgGermanbtn.setBackgroundResource(R.drawable.deutsch_glow);
			llimgDeutschbtn.setBackgroundResource(R.drawable.turkce_dark);
			ll_splash_screen.setBackgroundResource(R.drawable.splash);
		}

	}

	

	

	 /**
	  * Asks before leaving the app for url. The button set as positive carries the "no" text and
	  * only closes the dialog, while the negative one carries "yes" and fires an ACTION_VIEW
	  * intent, so the system opens the address in whatever app handles it. The dialog is
	  * non-cancelable, so back press cannot close it.
	  */
	 public void leaveAppDialog(final String url) {
		 
		builder = new android.app.AlertDialog.Builder(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.msg_dialog,
				findViewById(R.id.layout_root));
		txtAMsg = layout.findViewById(R.id.txtHead);
		txtAMsg.setText(getString(R.string.alert_msg));
		String btn_1 = getString(R.string.yes);
		String btn_2 = getString(R.string.no);
		builder.setView(layout);
		builder.setPositiveButton(btn_2,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				}).setNegativeButton(btn_1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Intent linkIntent = new Intent(
										Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(linkIntent);

							}

						});

		alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * This is for showing splash screen
	 */
	private void showSplash() {
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.translate);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
			}
		});
		// onFinish fires once, after about 1000 ms; the 3000 ms tick interval is longer than that,
		// so onTick has no work. At finish the panel starts the translate animation and is hidden
		// in the same step.
		new CountDownTimer(1000, 3000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				llsplash_screen.startAnimation(animation);
				llsplash_screen.setVisibility(View.GONE);
			}
		}.start();

	}

	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.llImagedeu:

			leaveAppDialog("http://www.health-charity.example/");

			
			break;
		// Stores the language under "setTipps" and the asset file under "htmlpage" before starting
		// Introduction, which reads both keys in its initializeAll; with setlang false it stores
		// "german" and "german.html".
		case R.id.llNeustart:
			String whatlang=null;
			String langforhtml=null;
		if (setlang) {
			
			
			langforhtml="turkey.html";
			whatlang="turkey";
			} else {
				
				
				whatlang="german";
				langforhtml="german.html";
			}
		tempdatamgr.connectDB();
		tempdatamgr.setString("setTipps",whatlang);
		tempdatamgr.closeDB();
	
tempdatamgr.connectDB();
tempdatamgr.setString("htmlpage", langforhtml);
tempdatamgr.closeDB();
			
			intent1 = new Intent(this, Introduction.class);
			startActivity(intent1);
			break;

		// Tipps gets the language as an intent extra instead of through storage.
		case R.id.llTipps:
			String setTipps = null;
			if (setlang) {
				setTipps = "turkey";
			} else {
				setTipps = "german";
			}
			intent = new Intent(this, Tipps.class);
			intent.putExtra("setTipps", setTipps);
			startActivity(intent);

			break;

		// Calci receives url "1" for German or "2" for Turkish, plus backbutton "101";
		// Introduction sends "102" when it starts Calci from a page link.
		case R.id.llBMI:
			String temp = null;
			if (setlang) {
				temp = "2";
			} else {
				temp = "1";
			}
			intent1 = new Intent(this, Calci.class);
			intent1.putExtra("url", temp);
			intent1.putExtra("backbutton", "101");
			startActivity(intent1);
			break;
		// Each language button updates the three backgrounds, both in-memory flags and both stored
		// flags, so the choice survives the next initializeAll.
		case R.id.llimgGermanbtn:
			ll_splash_screen.setBackgroundResource(R.drawable.splash);
			llimgGermanbtn.setBackgroundResource(R.drawable.deutsch_glow);
			llimgDeutschbtn.setBackgroundResource(R.drawable.turkce_dark);
			setlang=false;
			setlangfor=false;
			tempdatamgr.connectDB();
			tempdatamgr.setBoolean("whichLang", setlang);
			tempdatamgr.setBoolean("whichLangfor", setlangfor);
			tempdatamgr.closeDB();
			break;
		case R.id.llimgDeutschbtn:
			ll_splash_screen.setBackgroundResource(R.drawable.splash_screeen_t);
			llimgGermanbtn.setBackgroundResource(R.drawable.deutsch_dark);
			llimgDeutschbtn.setBackgroundResource(R.drawable.turkce_glow);
			setlang=true;
			setlangfor=true;
			tempdatamgr.connectDB();
			tempdatamgr.setBoolean("whichLang", setlang);
			tempdatamgr.setBoolean("whichLangfor", setlangfor);
			tempdatamgr.closeDB();

			break;
			default:
			break;
		}
	}

	/**
	 * Required by the DialogInterface this activity implements
	 */
	
	

	
	
	public void cancel() {
		
	}
	
	public void dismiss() {
		
	}

}

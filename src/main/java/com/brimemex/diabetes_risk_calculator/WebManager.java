/*
 * Wraps a Context to report Wi-Fi state through system services, read a stream into text and show
 * a one-button alert dialog.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class WebManager {
	private Context ctx;
	private String success;
	private TemporaryDataManager tempDataManager;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	private NetworkInfo nwInfo;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	
	public WebManager(Context ctx) {
		this.ctx=ctx;
		this.success="OK";		
		tempDataManager=new TemporaryDataManager(ctx);
	}
	
	/**
	 * Reads the stream as UTF-8 in 1024-char chunks until read returns -1; the stream is closed in
	 * finally even when a read fails, and null input gives an empty string.
	 */
	private String convertStreamToString(InputStream is) throws IOException {
		if (is != null) {
		    Writer writer = new StringWriter();

		    char[] buffer = new char[1024];
		    try {
		        Reader reader = new BufferedReader(
		                new InputStreamReader(is, "UTF-8"));
		        int n;
		        while ((n = reader.read(buffer)) != -1) {
		            writer.write(buffer, 0, n);
		        }
		    } finally {
		        is.close();
		    }
		    return writer.toString();
		    
		} else {        
		    return "";
		}
	}
	public boolean isWifiEnabled() {
		wifiManager=(WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	/**
	 * Checks only the Wi-Fi network, so a device online through another network type reports
	 * false.
	 */
	public boolean isConnected() { 
		    connectivityManager=(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		    nwInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    return nwInfo.isConnected();
		}
	
/**
 * title, message and btn_1_label are string resource ids resolved through ctx; icon is a drawable
 * resource id.
 */
public void prepareDialog(int title,int message,int icon,int btn_1_label, boolean finishOnButtonClick) {
	builder=new AlertDialog.Builder(ctx);
	builder.setTitle(ctx.getString(title));
	builder.setIcon(icon);
	builder.setMessage(ctx.getString(message));

	alertDialog=builder.create();
	alertDialog.setButton(ctx.getString(btn_1_label), new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// only closes the dialog
		}
	});
	alertDialog.show();

}

	}

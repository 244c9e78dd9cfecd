package com.brimemex.diabetes_risk_calculator;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

/**
 * Class used to create the dialogs of the app, among them an advice dialog which is shown when
 * there is no wifi connection.
 * 
 */
public class AlertDialogManager implements DatePicker.OnDateChangedListener
{
	// Declarations
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	private Context mCtx;
	private DatePicker dp;
	private Button btnFertig;
	private LayoutInflater inflater;
	
	
	
	
	/**
	 * Constructor setting the context, which should be shown the dialog
	 * @param ctx Context
	 */
	public AlertDialogManager(Context ctx)
	{
		mCtx = ctx;
	}
	

	/**
	 * Builds the AlertDialog and sets title, icon, message and buttons. Button 1 opens the Android Wifi settings,  
	 * button 2 just closes the dialog (does nothing).  
	 */
	public void prepareDialog()
	{
		builder = new AlertDialog.Builder(mCtx);
		builder.setTitle(mCtx.getString(R.string.wifi_not_connected_title));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(mCtx.getString(R.string.wifi_not_connected_message));
		
		// The dialog is created first because the buttons are set on the dialog itself. setButton
		// is the positive button and setButton2 the negative one.
		alertDialog = builder.create();
		
		// on clicking the first button, an Intent opens the wireless settings
		alertDialog.setButton(mCtx.getString(R.string.wifi_not_connected_settings), new DialogInterface.OnClickListener() 
		{
		   public void onClick(DialogInterface dialog, int which) 
		   {
		      Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		      mCtx.startActivity(intent);
		   } 
		}); 
		
		// on clicking the second button, the dialog is just closed
		alertDialog.setButton2(mCtx.getString(R.string.wifi_not_connected_ok), new DialogInterface.OnClickListener() 
		{
		   public void onClick(DialogInterface dialog, int which) 
		   {
		   } 
		}); 
		
		// Show the dialog
		alertDialog.show();			
	}
	
	
	public void showCDatePickerDialog(View view)
	{
		builder = new AlertDialog.Builder(mCtx);
		inflater = (LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The passed view must be a ViewGroup or null. With a non-null root the layout is attached
		// to it and inflate returns that root, so the lookups below search inside it. With null,
		// the new layout itself is returned.
		view = inflater.inflate(R.layout.liste_date_picker, (ViewGroup)view);
		dp = view.findViewById(R.id.datePicker_liste);
		dp.setOnLongClickListener(new View.OnLongClickListener() 
		{
			
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(mCtx,"sgfsgfdjsfg",Toast.LENGTH_LONG).show();
				// Returning false leaves the long click unconsumed, so the view's normal
				// long-click handling still runs.
				return false;
			}
		});
		btnFertig = view.findViewById(R.id.btnFertigListe);
		btnFertig.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
				// alertDialog is shared by every show method. This dismisses whichever dialog was
				// assigned to it last.
				if(alertDialog != null)
				{
					alertDialog.dismiss();
				}
			}
		});
		
		builder = new AlertDialog.Builder(mCtx);
		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{
			
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				
			}
		});
		
		alertDialog.show();
	}
	
	/**
	 * All arguments are resource ids. The single button has no action and only closes the dialog,
	 * because dialog buttons dismiss by default.
	 */
	public void showDialog(int title,int icon,int message,int btnText)
	{
		builder = new AlertDialog.Builder(mCtx);
		builder.setTitle(mCtx.getString(title));
		builder.setIcon(icon);
		builder.setMessage(mCtx.getString(message));
		
		alertDialog = builder.create();
		
		alertDialog.setButton(mCtx.getString(btnText), 
	    new DialogInterface.OnClickListener() 
		{
		   public void onClick(DialogInterface dialog, int which) 
		   {

		   } 
		}); 
		
		alertDialog.show();			
	}
	
	/**
	 * Same as showDialog, but with no title or icon.
	 */
	public void showMessageDialog(int message,int btnText)
	{
		builder = new AlertDialog.Builder(mCtx);
		builder.setMessage(mCtx.getString(message));
		
		alertDialog = builder.create();
		alertDialog.setButton(mCtx.getString(btnText), 
	    new DialogInterface.OnClickListener() 
		{
		   public void onClick(DialogInterface dialog, int which) 
		   {

		   } 
		}); 
		
		alertDialog.show();	
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{			
		@Override
		public void onDateSet(DatePicker view, int selectedCYear, int selectedCMonth, int selectedCDay) 
		{
			// Requires dp, which is set only in showCDatePickerDialog. The month is zero-based, as
			// DatePicker reports it.
			dp.init(selectedCYear, selectedCMonth, selectedCDay, null);
		}
		
	       
	};

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
	}
}

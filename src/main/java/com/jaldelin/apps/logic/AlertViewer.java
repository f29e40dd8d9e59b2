/*
 * Builds non-cancelable AlertDialogs with optional positive and negative buttons and returns them
 * unshown for callers to display. Alerter sets a title and a message, while TitleAlerter sets only
 * a title and takes a ScanActivity as its context. Both attach the shared mOK and mNo listeners.
 */
package com.jaldelin.apps.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jaldelin.apps.screens.search.ScanActivity;

public class AlertViewer {
		
	
	/**
	 * Shared by every positive button, and its body does nothing.
	 */
	public static DialogInterface.OnClickListener mOK = new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		
	    }
	};
	
	/**
	 * Shared by every negative button, and it dismisses the dialog it was clicked in.
	 */
	public static DialogInterface.OnClickListener mNo = new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		   dialog.dismiss();
	    }
	};
	
	public static AlertDialog Alerter(String appTitle, String appMessage, String appPositiveButton, String appNegativeButton, Context appContext) {	
		
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
    	// With cancelable turned off, the back key does not close the dialog, so its buttons are
    	// what the user acts on.
    	builder.setTitle(appTitle)
    	       .setMessage(appMessage)
    	       .setCancelable(false);
    	
    	if(appPositiveButton != "")
    		builder.setPositiveButton(appPositiveButton, mOK);
	    	
   		if(appNegativeButton != "")
   			builder.setNegativeButton(appNegativeButton, mNo);
            
	    AlertDialog alert = builder.create();
	    
	    return alert;
	}
	
	public static AlertDialog TitleAlerter(String appTitle, String appPositiveButton, String appNegativeButton, ScanActivity appContext) {
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
    	builder.setTitle(appTitle)
    	       .setCancelable(false);
    	
    	if(appPositiveButton != "")
    		builder.setPositiveButton(appPositiveButton, mOK);
	    	
   		if(appNegativeButton != "")
   			builder.setNegativeButton(appNegativeButton, mNo);
            
	    AlertDialog alert = builder.create();
	    
	    return alert;
	
	}
}

/*
 * Wraps a ProgressDialog that shows a fixed "Please wait..." message, shown and hidden on request.
 */
package com.jaldelin.apps.screens;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressActivityDialog {
	
	 private ProgressDialog dialog;
	 
	 public ProgressActivityDialog(Context context) {
	        dialog = new ProgressDialog(context);
	        dialog.setCancelable(true);
	        dialog.setMessage("Please wait...");
	        // This later call overrides the earlier one, so the dialog ends up not cancelable.
	        dialog.setCancelable(false);
	        dialog.setInverseBackgroundForced(false);
	    }
	 
	 public void ShowLoader(){
		 dialog.show();
	 }
	 
	 public void RemoveLoader(){
		 dialog.dismiss();
	 }


}

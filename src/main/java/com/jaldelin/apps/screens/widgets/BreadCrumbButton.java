package com.jaldelin.apps.screens.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A tap sends a back key press to the hosting activity.
 */
public class BreadCrumbButton extends Button {
	
	private boolean enabled = true;
	
	public BreadCrumbButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BreadCrumbButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public BreadCrumbButton(Context context) {
		super(context);
	}
	
	/**
	 * Only this local flag changes; the view's own enabled state stays as it was.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	//A tap (the finger up) simulates a press of the back key on the hosting activity
	public boolean onTouchEvent(MotionEvent e) {
		if(enabled && e.getAction() == MotionEvent.ACTION_UP) {
			// The context must be an Activity, or this cast throws ClassCastException.
			final Activity parent = (Activity)getContext();
			parent.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					simulateKeyStroke(KeyEvent.KEYCODE_BACK, parent);	
				}
			});
		}
		// The touch is consumed even when disabled.
		return true;
	}
	
	private void simulateKeyStroke(int keyCode, Activity parent){
        // Sends a down then an up event, the same as a full key press.
        injectKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode), parent);
        injectKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode), parent);
    }
	
	private void injectKeyEvent(KeyEvent keyEvent, Activity parent) {
		parent.dispatchKeyEvent(keyEvent);
	}
}

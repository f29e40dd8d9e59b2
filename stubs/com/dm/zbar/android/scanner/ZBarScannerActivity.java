/*
 * Plain stand-in for the ZBar camera scanner (a device that is not rebuilt here): the user types
 * the code the camera "sees"; it is returned as the SCAN_RESULT extra with RESULT_OK, and back
 * returns RESULT_CANCELED.
 */
package com.dm.zbar.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ZBarScannerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final EditText code = new EditText(this);
		code.setHint("Barcode");
		Button scan = new Button(this);
		scan.setText("Scan");
		scan.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Only SCAN_RESULT is set here; the ZBar library's scanner also returns
				// SCAN_RESULT_TYPE with the symbol type.
				setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code.getText().toString()));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(code);
		layout.addView(scan);
		setContentView(layout);
		setResult(RESULT_CANCELED);
	}
}

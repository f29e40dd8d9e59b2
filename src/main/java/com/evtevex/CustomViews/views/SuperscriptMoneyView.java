/*
 * Shows a money amount across two text views: the part before the decimal separator in a large
 * font and the separator with the cents in a font half that size. The constructor reads font, size
 * and colour from XML attributes, inflates the two children and styles them alike. setAmount then
 * formats each value with the default locale's currency format and splits it at the monetary
 * decimal separator.
 */
package com.evtevex.CustomViews.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevex.CustomViews.R;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class SuperscriptMoneyView extends LinearLayout {

	private TextView _bigText;
	private TextView _smallText;
	private int _bigFontSize;
	private String _fontName;
	private int _textColor;
	private int _smallFontSize;

	public SuperscriptMoneyView(Context context) {
		this(context, null);
	}

	public SuperscriptMoneyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The default size of 14 gives a small size of 7, and integer halving turns 15 into 7 as
		// well.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.SuperscriptMoneyView, 0, 0);
		// collect attributes
		_fontName = a.getString(R.styleable.SuperscriptMoneyView_MainFont);
		_bigFontSize = a.getInteger(R.styleable.SuperscriptMoneyView_MainFontSize, 14);
		// Text is white unless the FontColor attribute is given.
		_textColor = a.getColor(R.styleable.SuperscriptMoneyView_FontColor, Color.WHITE);
		_smallFontSize = _bigFontSize / 2;
		// call TypedArray.recycle() when done with the array
		a.recycle();
		
		// The font attribute names a file under assets/fonts; without it the default font is used.
		Typeface tf = _fontName == null ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), "fonts/" + _fontName);
		
		// Set Orientation
		setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_superscript_money, this, true);
		_bigText = (TextView)findViewById(R.id.bigText);
		_smallText = (TextView)findViewById(R.id.smallText);
		
		_bigText.setTypeface(tf);
		_bigText.setTextSize(_bigFontSize);
		_bigText.setTextColor(_textColor);
		
		_smallText.setTypeface(tf);
		_smallText.setTextSize(_smallFontSize);
		_smallText.setTextColor(_textColor);	
	}
	
	/**
	 * Keeps the half-size ratio of the constructor; both sizes use TextView's default unit, scaled
	 * pixels.
	 */
	public void setTextSize(int size){
		_bigText.setTextSize(size);
		_smallText.setTextSize(size/2);
	}

	public void setAmount(double amount) {
		String formattedAmount;
		// The currency symbol, grouping and separator all follow the device's default locale.
		NumberFormat formatter = NumberFormat.getCurrencyInstance();
		formattedAmount = formatter.format(amount);
		// Only a dollar sign is replaced, so $1,234.50 becomes R1,234.50 while other currency
		// symbols pass through unchanged.
		formattedAmount = formattedAmount.replace("$", "R");

		DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
		// Taken from the default locale as well, so it matches the separator the formatter
		// produced.
		char seperator = formatSymbols.getMonetaryDecimalSeparator();
		
		// Worked: R1,234.50 with separator '.' splits into R1,234 and .50, the separator staying
		// with the small part. If the formatted text lacks the separator, indexOf returns -1 and
		// substring throws.
		final String leftString = formattedAmount.substring(0,formattedAmount.indexOf(seperator));
		final String rightString = formattedAmount.substring(formattedAmount.indexOf(seperator));
		
		_bigText.setText(leftString);
		_smallText.setText(rightString);
	}
}

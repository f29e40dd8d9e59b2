/*
 * Shows one row per catalogue item variant with its combined size and colour labels, its stock at
 * a named store and its price. getView reuses a recycled row view when it gets one and fills its
 * three text fields from the item at that position.
 */
package com.jaldelin.apps.listlogic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.CatalogueItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class VariantsListAdapter extends BaseAdapter {
	
    private Activity activity;
    private CatalogueItem[] data;
    /**
     * Static, so all instances share one inflater, and each construction replaces it with one from
     * its own activity.
     */
    private static LayoutInflater inflater=null;

    public VariantsListAdapter(Activity a, CatalogueItem[] d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the CatalogueItem at it.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	View vi = convertView;
		
	    if (convertView == null){
	        vi = inflater.inflate(R.layout.variantslist, null);
	    }
	    	    	
	    TextView txtVariantsSize = (TextView)vi.findViewById(R.id.txtVariantsSizes);
    	
    	TextView txtVariantsStock = (TextView)vi.findViewById(R.id.txtVariantsAmount);
    	
    	TextView txtVariantsPrice = (TextView)vi.findViewById(R.id.txtVariantsPrice);
    	
    	// Builds the label from Size1, Size2 and Colour, skipping empty ones and putting " / "
    	// only between parts that are present. "M", "" and "Red" give "M / Red", and three empty
    	// values leave the label empty.
    	String strVariants = "";
    	
    	if(!(data[position].GetSize1().equals(""))) {
    		strVariants = data[position].GetSize1();
    	}
    	
    	if(!(data[position].GetSize2().equals(""))) {
    		strVariants += (strVariants.equals("") ? "" : " / ") + data[position].GetSize2();
    	}
    	
    	if(!(data[position].GetColour().equals(""))) {
    		strVariants += (strVariants.equals("") ? "" : " / ") + data[position].GetColour();
    	}
    	
    	txtVariantsSize.setText(strVariants);
    	
    	// Gives text such as "5 available at " followed by the store name already set on the item.
    	txtVariantsStock.setText(data[position].GetStockOnHand() + " available at " + data[position].GetStoreName());
    	
    	// Prices of 1 or less, zero included, show "On Sale" instead of an amount. Higher prices
    	// use the R format with a '.' separator, so 199.9 becomes "R 199.90".
    	if(data[position].GetPrice() > 1) {
    		DecimalFormat df = new DecimalFormat("'R '0.00");
			final DecimalFormatSymbols decimalSeperatorSymbol = new DecimalFormatSymbols();
			decimalSeperatorSymbol.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(decimalSeperatorSymbol);
    		txtVariantsPrice.setText(df.format(data[position].GetPrice()));
    	} else {
    		txtVariantsPrice.setText("On Sale");
    	}
    	    	
        return vi;
    }
}

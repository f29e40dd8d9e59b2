/*
 * Backs an order list where each row shows one catalogue item and a quantity from 1 to 10 that
 * only the increase and decrease buttons change. The constructor sets each item's long description
 * aside and reuses that field to store the quantity. getView reads that quantity when it binds a
 * row, and the button listeners write it back. Each click moves the row total by one unit price,
 * working from the displayed texts, and then calls WishlistActivity.DisplayOrderTotal.
 */
package com.jaldelin.apps.listlogic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.CatalogueItem;
import com.jaldelin.apps.logic.WordFormatter;
import com.jaldelin.apps.screens.wishlist.WishlistActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CreateOrderAdapter extends BaseAdapter {
	
    private Activity activity;
    private CatalogueItem[] data;
    private String[] sizeColour;
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater=null;
    /**
     * Holds the view that getView last built or reused, and each call overwrites it.
     */
    View vi=null;
    
    WordFormatter wordFormatter = new WordFormatter();
    
    public CreateOrderAdapter(Activity a, CatalogueItem[] d) {
        activity = a;
        data=d;
        // Each item's long description holds its size/colour line until here; from here on it holds
        // the chosen quantity, starting at "1", and the line is kept beside it.
        sizeColour = new String[d.length];
        for (int i = 0; i < d.length; i++) {
            sizeColour[i] = d[i].GetLongDescription();
            d[i].SetLongDescription("1");
        }
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return data[position];
    }

    public long getItemId(int position) {
        return position;
    }
 
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	vi=convertView;
		
	    // A recycled row is reused as it is, and the layout is inflated only when convertView is
	    // null.
	    if(convertView==null)
	        vi = inflater.inflate(R.layout.createorder, null);
    	
    	TextView txtProductName = (TextView)vi.findViewById(R.id.txtOrderProductName);
    	TextView txtProductSizeColour = (TextView)vi.findViewById(R.id.txtProductSizeColour);
    	TextView txtProductPrice = (TextView)vi.findViewById(R.id.txtOrderProductPrice);
    	final TextView txtOrderProductTotal = (TextView)vi.findViewById(R.id.txtOrderProductPriceTotal);
    	final EditText tboAmountToOrder = (EditText)vi.findViewById(R.id.tboAmountToOrder);
    	// With the key listener removed, the field cannot be typed into, so the quantity changes
    	// only through the buttons and stays a plain whole number.
    	tboAmountToOrder.setKeyListener(null);
    	
    	Button btnIncrease = (Button)vi.findViewById(R.id.btnIncrease);
    	Button btnDecrease = (Button)vi.findViewById(R.id.btnDecrease);
    	
    	// Prices show as R, a space and two decimals, so 12.5 becomes "R 12.50". The fixed '.'
    	// separator keeps that text parseable by Double.parseDouble in the listeners whatever the
    	// device locale.
    	final DecimalFormat df = new DecimalFormat("'R '0.00");
		final DecimalFormatSymbols decimalSeperatorSymbol = new DecimalFormatSymbols();
		decimalSeperatorSymbol.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(decimalSeperatorSymbol);
		
		
		
		// setOnClickListener replaces any earlier listener, so a reused row view acts on the
		// position it was last bound to.
		btnIncrease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				String strAmount = tboAmountToOrder.getText().toString();
				int amount = Integer.parseInt(strAmount);

				// The pre-increment tests the new count, so a row at 10 stays at 10, while 3
				// becomes 4 and is shown and stored.
				if (++amount <= 10) {
					strAmount = Integer.toString(amount);
					tboAmountToOrder.setText(strAmount);
					
					// Writing the count back to the item lets it survive the row being rebound or
					// scrolled away, and it is stored before DisplayOrderTotal is called.
					data[position].SetLongDescription(strAmount);
					
					// Amounts are read back from the row's own texts by taking the part after the
					// space, so "R 12.50" gives 12.50. With a total of "R 25.00" the new total is
					// 37.50.
					double priceamount = Double.parseDouble(txtProductPrice.getText().toString().split(" ")[1]);
					double totalamount = Double.parseDouble(txtOrderProductTotal.getText().toString().split(" ")[1]);
					double ourTotal = totalamount + priceamount;
					
					txtOrderProductTotal.setText(df.format(ourTotal));
					
					WishlistActivity.DisplayOrderTotal();
					
				}
				
			}
		});
		
		btnDecrease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				String strAmount = tboAmountToOrder.getText().toString();
				int amount = Integer.parseInt(strAmount);

				// A row at 1 stays at 1 because 0 fails the test, while 4 becomes 3 and the total
				// drops by one unit price.
				if (--amount > 0) {
					strAmount = Integer.toString(amount);
					tboAmountToOrder.setText(strAmount);
					
					data[position].SetLongDescription(strAmount);
					
					double priceamount = Double.parseDouble(txtProductPrice.getText().toString().split(" ")[1]);
					double totalamount = Double.parseDouble(txtOrderProductTotal.getText().toString().split(" ")[1]);
					double ourTotal = totalamount - priceamount;
					
					txtOrderProductTotal.setText(df.format(ourTotal));
					
					WishlistActivity.DisplayOrderTotal();
				}
				
			}
		});
    	
    	// A row shows its own item's size/colour line and chosen quantity however often it is bound
    	// and whichever row's view it reuses; the total is that quantity of the unit price.
    	txtProductSizeColour.setText(sizeColour[position]); 
		tboAmountToOrder.setText(data[position].GetLongDescription());
		txtProductName.setText(wordFormatter.capitalize(data[position].GetShortName()));
    	txtProductPrice.setText(df.format(data[position].GetPrice()));
    	txtOrderProductTotal.setText(df.format(data[position].GetPrice() * Integer.parseInt(data[position].GetLongDescription())));
    	    	
        return vi;
    }
}

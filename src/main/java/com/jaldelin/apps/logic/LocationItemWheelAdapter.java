/*
 * Feeds a wheel widget with location names and highlights the one whose primary key matches the
 * favourite. getItem records the key of the index it is handed, and configureTextView reads that
 * recorded key to pick the colour, so they work as a pair for the same item. The remaining methods
 * map between wheel indexes and primary keys.
 */
package com.jaldelin.apps.logic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldelin.apps.data.stores.LocationItem;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class LocationItemWheelAdapter extends AbstractWheelTextAdapter {
	
	int favouritePk;
	int currentPk;
		
    // Adapter for locations
    private ArrayList<LocationItem> items;
 
    /**
     * Constructor
     * @param context The current context
     * @param items - These are any type of items. They must extend LocationItem
     */
    public <T extends LocationItem> LocationItemWheelAdapter(Context context, ArrayList<T> items, int pk) {
        super(context);
        
        // A key of 0 or less leaves the favourite at its default of 0.
        if(pk > 0)
        	favouritePk = pk;
        
        // The unchecked cast keeps a reference to the caller's list, so later changes to that list
        // show up in the wheel.
        this.items = (ArrayList<LocationItem>) items;
        setTextSize(12);
    }
    
    @Override
    public int getItemsCount() {
        return items.size();
    }
 
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
    	// The key is stored before delegating so that configureTextView can compare it with the
    	// favourite.
    	currentPk = getPrimaryKey(index);
        return super.getItem(index, convertView, parent);
    }
    
    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        // Highlight the favourite item in blue
        if (currentPk == favouritePk)
        	view.setTextColor(0xFF0000F0);
        
        view.setTypeface(Typeface.SANS_SERIF);
        
   }
    public void setFavouritePrimaryKey(int pk)
    {
    	favouritePk = pk;
    }
    
    
    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list gives null text rather than an exception.
        return index >= 0 && index < items.size() ? items.get(index).getName() : null;
    }
    
    public LocationItem getSelectedItem(int index)
    {
    	return index >= 0 && index < items.size() ? items.get(index) : null;
    }
    
    public int getPrimaryKey(int index){
    	// Returns -1 for an index outside the list.
    	return index >= 0 && index < items.size() ? items.get(index).getPrimaryKey() : -1;
    }
    
    /**
     * Returns the index of the item where the primary key matches the search value (pk)
     */
    public int getIndexByPrimaryKey(int pk) {
    	int index;
    	// Returns the position of the first match in list order, found again with indexOf, or -1
    	// when nothing matches.
    	for(LocationItem item : items){
			if(item.getPrimaryKey() == pk){
				index = items.indexOf(item);
				return index;
			}
		}
		return -1;
    }
}

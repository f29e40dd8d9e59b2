package com.jaldelin.apps.logic;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldelin.apps.data.stores.LocationItem;

import kankan.wheel.widget.WheelView;

/**
 * Wheel that exposes its selection by primary key. Its view adapter must be a
 * LocationItemWheelAdapter, or the casts below throw ClassCastException.
 */
public class LocationWheel<T extends LocationItem> extends WheelView {

	public LocationWheel(Context context) {
		super(context);
	}
	
	public LocationWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the primary key value. This is overridden so the caller does not
	 * have to cast to Location Item
	 */
	public int getCurrentItem() {
		// Returns the primary key rather than the index. It is -1 when the wheel index is out of
		// range.
		int currentItem = ((LocationItemWheelAdapter) getViewAdapter())
				.getPrimaryKey(super.getCurrentItem());
		return currentItem;
	}

	/**
	 * Sets the current item using its primary key
	 * 
	 * @param primaryKey
	 *            The primary key of the item to select
	 */
	public void setCurrentItemByPrimaryKey(int primaryKey) {
		int index = ((LocationItemWheelAdapter) getViewAdapter())
				.getIndexByPrimaryKey(primaryKey);
		// A key that no item has passes -1 as the index.
		super.setCurrentItem(index);
	}

	/**
	 * Returns the currently selected location item
	 */
	public LocationItem currentLocationItem() {
		LocationItem currentItem = ((LocationItemWheelAdapter) getViewAdapter())
				.getSelectedItem(super.getCurrentItem());
		return currentItem;
	}
	
	public void SetFavourite(int pk){
		((LocationItemWheelAdapter) getViewAdapter()).setFavouritePrimaryKey(pk);
	}
}

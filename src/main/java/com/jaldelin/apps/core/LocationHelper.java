package com.jaldelin.apps.core;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jaldelin.apps.logic.LocationWrapper;

public class LocationHelper extends Activity
{
	protected LocationManager locationManager;
	protected Location location;

	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;	// 1 Meter
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;		// 1 Second
	
	/**
	 * Registers a new LocationWrapper for GPS updates no more often than once a second or once a
	 * metre moved, then keeps the last known GPS fix, null when there is none. The location
	 * service comes from the given context, since the helper itself has none attached.
	 */
	public LocationHelper(Context context)
	{
		//Get the location manager
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        locationManager.requestLocationUpdates(
        		LocationManager.GPS_PROVIDER,
        		MINIMUM_TIME_BETWEEN_UPDATES,
        		MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
        		new LocationWrapper());
        
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
}

/*
 * Opens a map for a store's coordinates through an ACTION_VIEW intent and can read the device's
 * last known location. Both rely on the context given at construction, which also supplies the
 * LocationManager.
 */
package com.jaldelin.apps.logic;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.jaldelin.apps.data.stores.Store;

import java.util.List;

public class DirectionLogic {
	
	Context currentContext;
	
	private LocationManager myLocationManager;
	public DirectionLogic(Context ctx) {
		
		currentContext = ctx;
		
		//Set Location Manager here
		myLocationManager = (LocationManager)currentContext.getSystemService(Context.LOCATION_SERVICE);
		
	}
	
	private Location getCurrentLocation() {	
	    myLocationManager = (LocationManager)currentContext
	                                  .getSystemService(Context.LOCATION_SERVICE);

	    // Registers a LocationWrapper for GPS updates at most every 1000 ms or 1 m of movement
	    // before reading cached fixes.
	    myLocationManager.requestLocationUpdates(
	                           LocationManager.GPS_PROVIDER, 
	                           1000, 1, new LocationWrapper());

	    Location location = null;
	
	    List<String> providers = myLocationManager.getProviders(true);
	    // Enabled providers are tried from the last in the list to the first, and the first
	    // non-null last known fix wins. When no provider has a fix, the method returns null.
	    for (int i=providers.size()-1; i>=0; i--) {
	        location = myLocationManager.getLastKnownLocation(
	                                                 providers.get(i));
	        if (location != null) break;
	    }
	
	    return location;
	}
	
	public void ShowRoute(Store store) {
		
		  double toLong = store.getLongitude(); 
		  double toLat = store.getLatitude(); 
		  String toLatString = Double.toString(toLat); 
		  String toLongString = Double.toString(toLong);
		  // Latitude comes first and then longitude, joined by a comma in the q parameter, so
		  // latitude -33.92 and longitude 18.42 give q=-33.92,18.42.
		  String url = String.format("http://maps.google.com/maps?q=%s,%s",  
		  toLatString.replace(',', '.') , toLongString.replace(',', '.'));  

		  Intent intent = new Intent(Intent.ACTION_VIEW,          
		  Uri.parse(url));  
		  // Starts whatever app handles the map URL, using the context given to the constructor.
		  currentContext.startActivity(intent); 
		
	}
}

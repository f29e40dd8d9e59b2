/*
 * Implements only onLocationChanged, and its body is empty, so any update it receives is dropped.
 */
package com.jaldelin.apps.logic;

import android.location.Location;
import android.location.LocationListener;

/**
 * Listener registered for GPS updates so the provider keeps its fix current. The callers read
 * the fix through getLastKnownLocation, so an update needs no handling here.
 */
public class LocationWrapper implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
	}
}

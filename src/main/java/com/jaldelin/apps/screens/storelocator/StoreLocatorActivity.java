/*
 * Builds a StoreLocation for the brand, then chains the wheels through change listeners. A
 * province change calls fillCities, which refills the city wheel and calls fillStores. fillStores
 * refills the store wheel and calls showStore, which copies the current store into selectedStore
 * and the text views. Each adapter is given the favourite store's key, and when that store exists
 * it is selected on all three wheels at start. The buttons act on selectedStore.
 */
package com.jaldelin.apps.screens.storelocator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.data.stores.City;
import com.jaldelin.apps.data.stores.LocationItem;
import com.jaldelin.apps.data.stores.Province;
import com.jaldelin.apps.data.stores.Store;
import com.jaldelin.apps.logic.AlertViewer;
import com.jaldelin.apps.logic.DirectionLogic;
import com.jaldelin.apps.logic.LocationItemWheelAdapter;
import com.jaldelin.apps.logic.LocationWheel;
import com.jaldelin.apps.logic.StoreLocation;
import com.jaldelin.apps.logic.StoreLocatorLogic;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Province, city and store wheels for the brand in the BranchName extra. Turning a wheel refills
 * the wheels after it; the chosen store's details show below, with buttons to make it the
 * favourite, find the closest store and show the route on a map.
 */
public class StoreLocatorActivity extends Activity {
	private StoreLocation storeLocation;
	private LocationWheel<Province> provinceWheel;
	private LocationWheel<City> cityWheel;
	private LocationWheel<Store> storeWheel;
	private Store favouriteStore;
	/**
	 * Starts as an empty Store so the buttons have a value before showStore runs.
	 */
	private Store selectedStore = new Store();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_locator_main);
		try {
			storeLocation = new StoreLocation(this, getIntent().getStringExtra("BranchName"));
		} catch (Exception e) {
			// An exception from StoreLocation ends setup here, after its message is shown.
			AlertViewer.Alerter("Error", e.getMessage(), "OK", "", this).show();
			return;
		}
		provinceWheel = (LocationWheel<Province>) findViewById(R.id.region);
		cityWheel = (LocationWheel<City>) findViewById(R.id.city);
		storeWheel = (LocationWheel<Store>) findViewById(R.id.store);

		// A favourite of another brand is not in this brand's stores and gives an empty Store.
		favouriteStore = storeLocation.GetSpecificStoreByCode(storeLocation.GetFavouriteStoreCode());
		// The third argument marks the favourite's province in the adapter; fillCities and
		// fillStores pass the favourite's city and store the same way.
		provinceWheel.setViewAdapter(new LocationItemWheelAdapter(this, storeLocation.getProvinceList(), provinceKey(favouriteStore)));
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fillCities();
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fillStores();
			}
		});
		storeWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				showStore();
			}
		});
		// Fills the cities and stores for the province wheel's current item, so the details show a
		// store even when there is no favourite.
		fillCities();
		// selectStore sets the wheels in the order province, city, store, since each city and
		// store list depends on the wheel before it.
		if (favouriteStore.getPrimaryKey() > 0) {
			selectStore(provinceKey(favouriteStore), favouriteStore.getCity(), favouriteStore.getPrimaryKey());
		}
	}

	private int provinceKey(Store store) {
		return storeLocation.GetSpecificCityByPk(store.getCity()).getProvince();
	}

	/**
	 * A wheel with no current item gives key 0, which the lookups then receive in place of a real
	 * key.
	 */
	private static int primaryKey(LocationItem item) {
		return item == null ? 0 : item.getPrimaryKey();
	}

	private void fillCities() {
		cityWheel.setViewAdapter(new LocationItemWheelAdapter(this,
				storeLocation.GetCitiesByProvincePk(primaryKey(provinceWheel.currentLocationItem())), favouriteStore.getCity()));
		fillStores();
	}

	private void fillStores() {
		storeWheel.setViewAdapter(new LocationItemWheelAdapter(this,
				storeLocation.GetStoresByCityPk(primaryKey(cityWheel.currentLocationItem())), favouriteStore.getPrimaryKey()));
		showStore();
	}

	private void showStore() {
		LocationItem store = storeWheel.currentLocationItem();
		// An empty store wheel sets selectedStore to a new empty Store rather than null, so the
		// text views and buttons still have a value.
		selectedStore = store == null ? new Store() : (Store) store;
		((TextView) findViewById(R.id.textStoreName)).setText(selectedStore.getName());
		((TextView) findViewById(R.id.textStoreNumber)).setText(selectedStore.getCode());
		((TextView) findViewById(R.id.textStoreAddress)).setText(selectedStore.getAddress() + "\n" + selectedStore.getPhone());
	}

	private void selectStore(int provincePk, int cityPk, int storePk) {
		provinceWheel.setCurrentItemByPrimaryKey(provincePk);
		cityWheel.setCurrentItemByPrimaryKey(cityPk);
		storeWheel.setCurrentItemByPrimaryKey(storePk);
	}

	public void setFavouriteStore(View view) {
		try {
			// An empty code means no favourite row, or one the migration cleared: the insert
			// writes row 1. Null (the shipped row) and a stored code are updated in place.
			if ("".equals(StoreLocatorLogic.GetFavouriteStore(this))) {
				StoreLocatorLogic.InsertFavouriteStore(selectedStore.getCode(), this);
			} else {
				StoreLocatorLogic.UpdateFavouriteStore(selectedStore.getCode(), this);
			}
			// The favourite marks move to the new province, city and store on each wheel, and then
			// each wheel is redrawn to show them.
			favouriteStore = selectedStore;
			provinceWheel.SetFavourite(provinceKey(favouriteStore));
			cityWheel.SetFavourite(favouriteStore.getCity());
			storeWheel.SetFavourite(favouriteStore.getPrimaryKey());
			provinceWheel.invalidateWheel(false);
			cityWheel.invalidateWheel(false);
			storeWheel.invalidateWheel(false);
		} catch (Exception e) {
			AlertViewer.Alerter("Error", e.getMessage(), "OK", "", this).show();
		}
	}

	public void findClosestStore(View view) {
		try {
			// GetClosestStore works out the closest store, which the three key getters then read.
			// Any exception, including a missing location, shows the same fixed message.
			storeLocation.GetClosestStore();
			selectStore(storeLocation.GetClosestStoreProvinceKey(), storeLocation.GetClosestStoreCityKey(), storeLocation.GetClosestStoreKey());
		} catch (Exception e) {
			AlertViewer.Alerter("Error", "Could not determine your current location, please try again later.", "OK", "", this).show();
		}
	}

	public void showOnMap(View view) {
		// Routes to selectedStore, which is the empty Store when the store wheel has no item.
		new DirectionLogic(this).ShowRoute(selectedStore);
	}
}

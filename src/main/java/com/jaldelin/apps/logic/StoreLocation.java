/*
 * Loads provinces, cities and stores for one branch type through StoreLocatorLogic and answers
 * name and key lookups over them. Lookups chain from a store code to its city key, and from that
 * city to its province key. A miss returns a freshly built Province, City or Store instead of
 * null. The favourite store code is read at construction. The closest store is set only by
 * GetClosestStore, which reads the device location from LocationManager, and the closest-store
 * getters report a default Store until that call succeeds.
 */
package com.jaldelin.apps.logic;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.jaldelin.apps.R;
import com.jaldelin.apps.data.stores.City;
import com.jaldelin.apps.data.stores.Province;
import com.jaldelin.apps.data.stores.Store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreLocation {

    /**
     * Starts as a default Store and is replaced only by GetClosestStore; every GetClosestStore*
     * getter reads it.
     */
    private Store closestStore = new Store();
    /**
     * Loaded by separate StoreLocatorLogic calls from the arrays below; GetCitiesByProvincePk
     * searches citiesList, while the name and key lookups search the arrays.
     */
    private final ArrayList<Province> provinceList;
    private final ArrayList<City> citiesList;
    private final String branchType;


    /**
     * Searched in index order by the lookups below, where the first match wins.
     */
    private final Province[] provinces;
    private final City[] cities;
    private final Store[] stores;
    private String favStoreCode;
    /**
     * Static, so each constructor call replaces it for every instance; getGPS and GetClosestStore
     * use whichever Context was stored last.
     */
    private static Context locationContext;

    public String GetFavouriteStoreCode() {
        return favStoreCode;
    }

    /**
     * The branch type is fixed to "Jaldelin". The favourite store is loaded only when it equals the
     * brandSelector_Jaldelin resource, ignoring case. Otherwise favStoreCode stays null.
     */
    public StoreLocation(Context ctx) throws IOException {
        branchType = "Jaldelin";
        provinces = StoreLocatorLogic.GetProvinces(ctx, branchType);
        cities = StoreLocatorLogic.GetCities(ctx, branchType);
        stores = StoreLocatorLogic.GetStores(ctx, branchType);

        if (branchType.compareToIgnoreCase(ctx.getString(R.string.brandSelector_Jaldelin)) == 0) {
            favStoreCode = StoreLocatorLogic.GetFavouriteStore(ctx);
        }
        locationContext = ctx;
        provinceList = StoreLocatorLogic.GetProvincesList(ctx, branchType);
        citiesList = StoreLocatorLogic.GetCitiesList(ctx, branchType);
    }

    /**
     * Unlike the other constructor, this one loads the favourite store for any branch type.
     */
    public StoreLocation(Context ctx, String pBranchType) throws IOException {

        provinces = StoreLocatorLogic.GetProvinces(ctx, pBranchType);
        cities = StoreLocatorLogic.GetCities(ctx, pBranchType);
        stores = StoreLocatorLogic.GetStores(ctx, pBranchType);

        favStoreCode = StoreLocatorLogic.GetFavouriteStore(ctx);
        locationContext = ctx;
        provinceList = StoreLocatorLogic.GetProvincesList(ctx, pBranchType);
        citiesList = StoreLocatorLogic.GetCitiesList(ctx, pBranchType);
        branchType = pBranchType;
    }

    public Province[] getProvinces() {
        return provinces;
    }

    public ArrayList<Province> getProvinceList() {
        return provinceList;
    }

    public ArrayList<City> getCitiesList() {
        return citiesList;
    }

    /**
     * Names in the order of the provinces array, one per province.
     */
    public String[] GetAllProvincesNamesOnly() {
        String[] provinceNames = new String[provinces.length];
        for (int i = 0; i < provinces.length; i++) {
            provinceNames[i] = provinces[i].getName();
        }
        return provinceNames;
    }

    public String GetFavouriteProvinceName() {
        return GetProvinceNameByStoreCode(favStoreCode);
    }

    /**
     * Chains store code to city key to province key. Each missed step falls back to a default
     * object, so an unknown store code yields whatever a default Province returns from getName
     * rather than an exception.
     */
    private String GetProvinceNameByStoreCode(String storeCode) {
        Store store = GetSpecificStoreByCode(storeCode);
        City city = GetSpecificCityByPk(store.getCity());
        return GetProvinceByPk(city.getProvince()).getName();
    }

    public String GetFavouriteCityName() {
        return GetCityNameByStoreCode(favStoreCode);
    }

    private String GetCityNameByStoreCode(String storeCode) {
        Store store = GetSpecificStoreByCode(storeCode);
        return GetSpecificCityByPk(store.getCity()).getName();
    }

    public String GetFavouriteStoreName() {
        return GetSpecificStoreByCode(favStoreCode).getName();
    }

    /**
     * Matches on primary key only; with duplicate keys the first in array order is returned.
     */
    private Province GetProvinceByPk(int provincePk) {
        for (int i = 0; i < provinces.length; i++) {
            if (provinces[i].getPrimaryKey() == provincePk) {
                return provinces[i];
            }
        }
        return new Province();
    }

    /**
     * Exact, case-sensitive name match via equals.
     */
    private Province GetSpecificProvince(String provinceName) {
        for (int i = 0; i < provinces.length; i++) {
            if (provinces[i].getName().equals(provinceName)) {
                return provinces[i];
            }
        }
        return new Province();
    }

    public String[] GetAllCityNames() {
        String[] cityNames = new String[cities.length];
        for (int i = 0; i < cities.length; i++) {
            cityNames[i] = cities[i].getName();
        }
        return cityNames;
    }

    public List<String> GetCityNamesListByProvinceName(String provinceName) {
        List<String> specificCities = new ArrayList<String>();
        // An unknown name yields a default Province, whose key is then compared against every city
        // as it is.
        Province selectedProvince = GetSpecificProvince(provinceName);
        int provincePk = selectedProvince.getPrimaryKey();
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].getProvince() == provincePk) {
                specificCities.add(cities[i].getName());
            }

        }
        return specificCities;
    }

    public String[] GetCityNamesByProvinceName(String provinceName) {
        List<String> specificCities = new ArrayList<String>();
        Province selectedProvince = GetSpecificProvince(provinceName);
        int provincePk = selectedProvince.getPrimaryKey();
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].getProvince() == provincePk) {
                specificCities.add(cities[i].getName());
            }

        }
        // Same filter as GetCityNamesListByProvinceName, returned as an array in the order of the
        // cities array.
        return specificCities.toArray(new String[0]);
    }

    public ArrayList<City> GetCitiesByProvincePk(int provincePk) {
        ArrayList<City> specificCities = new ArrayList<City>();
        // Searches citiesList rather than the cities array, so the result follows whatever
        // GetCitiesList returned.
        for (City city : this.citiesList) {
            if (city.getProvince() == provincePk)
                specificCities.add(city);
        }

        return specificCities;
    }

    public String[] GetAllStoreNames() {
        String[] storeNames = new String[stores.length];
        for (int i = 0; i < stores.length; i++) {
            storeNames[i] = stores[i].getName();
        }
        return storeNames;
    }

    /**
     * Exact, case-sensitive match; with duplicate city names the first one wins, and its key then
     * selects the stores in both GetStoreNames*ByCityName methods.
     */
    private City GetSpecificCityByName(String cityName) {
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].getName().equals(cityName)) {
                return cities[i];
            }
        }
        return new City();
    }

    public City GetSpecificCityByPk(int cityPk) {
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].getPrimaryKey() == cityPk) {
                return cities[i];
            }
        }
        return new City();
    }

    public String[] GetStoreNamesByCityName(String cityName) {
        List<String> specificStores = new ArrayList<String>();
        City selectedCity = GetSpecificCityByName(cityName);
        int cityPk = selectedCity.getPrimaryKey();
        for (int i = 0; i < stores.length; i++) {
            if (stores[i].getCity() == cityPk) {
                specificStores.add(stores[i].getName());
            }

        }
        return specificStores.toArray(new String[0]);
    }

    /**
     * Returns the Store objects themselves in array order, or an empty list when no store has this
     * city key.
     */
    public ArrayList<Store> GetStoresByCityPk(int cityPk) {
        ArrayList<Store> specificStores = new ArrayList<Store>();
        for (int i = 0; i < stores.length; i++) {
            if (stores[i].getCity() == cityPk) {
                specificStores.add(stores[i]);
            }
        }

        return specificStores;
    }

    public List<String> GetStoreNamesListByCityName(String cityName) {
        List<String> specificStores = new ArrayList<String>();
        City selectedCity = GetSpecificCityByName(cityName);
        int cityPk = selectedCity.getPrimaryKey();
        for (int i = 0; i < stores.length; i++) {
            if (stores[i].getCity() == cityPk) {
                specificStores.add(stores[i].getName());
            }

        }
        return specificStores;
    }

    public Store GetSpecificStoreByName(String storeName) {
        for (int i = 0; i < stores.length; i++) {
            if (stores[i].getName().equals(storeName)) {
                return stores[i];
            }
        }
        return new Store();
    }

    public String GetStoreNameByStoreCode(String storeCode) {
        return GetSpecificStoreByCode(storeCode).getName();
    }

    public Store GetSpecificStoreByCode(String storeCode) {
        for (int i = 0; i < stores.length; i++) {
            // Calls equals on each stored code, so a null storeCode never matches and falls
            // through to a default Store.
            if (stores[i].getCode().equals(storeCode)) {
                return stores[i];
            }
        }
        return new Store();
    }

    /**
     * Returns {latitude, longitude}. Enabled providers are tried from last to first, and the first
     * cached fix wins; for providers [a, b, c], c is tried first. With no fix, the result is
     * null.
     */
    private double[] getGPS() {

        LocationManager lm = (LocationManager) locationContext.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, so disabled ones are never asked for a cached fix.
        List<String> providers = lm.getProviders(true);

        /*
         * Loop over the providers backwards, and if you get a location, then break out the loop
         */
        Location l = null;

        for (int i = providers.size() - 1; i >= 0; i--) {
            l = lm.getLastKnownLocation(providers.get(i));
            if (l != null)
                break;
        }

        double[] gps = null;
        if (l != null) {
            gps = new double[2];
            gps[0] = l.getLatitude();
            gps[1] = l.getLongitude();
        }

        return gps;
    }

    public void GetClosestStore() throws Exception {
        LocationManager locationManager = (LocationManager) locationContext.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        String bestProvider = locationManager.getBestProvider(criteria, false);

        LocationWrapper listener = new LocationWrapper();
        try {
            // requestLocationUpdates with a listener and no explicit Looper needs a Looper on the
            // calling thread, so one is prepared when the current thread has none.
            Looper myLoop = Looper.myLooper();
            if (myLoop == null) {
                Looper.prepare();
                myLoop = Looper.myLooper();
            }
            // Asks for GPS updates every 1000 ms or 1 m while the fix is read. Any failure is
            // printed and ignored, so the search continues with cached fixes.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Location location = locationManager.getLastKnownLocation(bestProvider);
        // The distance search uses only the cached fix from getGPS; the listener is removed right
        // after, so updates stop once the fix has been read.
        double currentGPS[] = getGPS();
        locationManager.removeUpdates(listener);
        if (currentGPS == null) {
            throw new Exception("Location could not be determined");
        } else {
            // Starts from stores[0], or from a default Store when the array is empty; in that case
            // its coordinates are measured but nothing is compared against them.
            closestStore = (stores.length > 0) ? stores[0] : new Store();

            double storeLat = closestStore.getLatitude();
            double storeLong = closestStore.getLongitude();
            float[] results = new float[3];
            // distanceBetween writes the distance in meters to results[0]; only that slot is used.
            Location.distanceBetween(currentGPS[0], currentGPS[1], storeLat, storeLong, results);

            closestStore = (stores.length > 0) ? stores[0] : new Store();
            float shortestDistance = results[0];
            // Linear scan from index 1 using a strict less-than, so ties keep the earlier store:
            // distances 500, 300, 300 pick stores[1].
            for (int i = 1; i < stores.length; i++) {
                float[] ShortResults = new float[3];
                double newstoreLat = stores[i].getLatitude();
                double newstoreLong = stores[i].getLongitude();
                Location.distanceBetween(currentGPS[0], currentGPS[1], newstoreLat, newstoreLong, ShortResults);
                float newDistance = ShortResults[0];
                if (newDistance < shortestDistance) {
                    shortestDistance = newDistance;
                    closestStore = stores[i];
                }
            }

        }
    }

    public String GetClosestStoreCode() {
        return closestStore.getCode();
    }

    public String GetClosestStoreProvinceName() {
        return GetProvinceNameByStoreCode(closestStore.getCode());
    }

    public String GetClosestStoreCityName() {
        return GetCityNameByStoreCode(closestStore.getCode());
    }

    public String GetClosestStoreName() {
        return closestStore.getName();
    }

    /**
     * Goes through the city of the closest store; if that city key is not in the array, the key
     * comes from a default City.
     */
    public int GetClosestStoreProvinceKey() {
        City city = this.GetSpecificCityByPk(closestStore.getCity());
        return city.getProvince();
    }

    public int GetClosestStoreCityKey() {
        return closestStore.getCity();
    }

    public int GetClosestStoreKey() {
        return closestStore.getPrimaryKey();
    }
}

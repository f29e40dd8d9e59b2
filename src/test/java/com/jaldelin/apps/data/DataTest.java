/*
 * Exercises the Stores and User databases through the app's logic classes, on the shipped assets.
 * changeStores first builds a JaldelinSqLiteHelper so the Stores file exists, then deletes one
 * store and sets the file's version. A migration that replaces the data therefore brings that
 * store back. The other tests check the closest-store search, the route intent, login storage, the
 * favourite, the wish list, recent searches and per-brand store lists.
 */
package com.jaldelin.apps.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;

import com.jaldelin.apps.data.stores.City;
import com.jaldelin.apps.data.stores.Province;
import com.jaldelin.apps.data.stores.Store;
import com.jaldelin.apps.data.user.RecentSearch;
import com.jaldelin.apps.data.user.WishListItem;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.BasketLogic;
import com.jaldelin.apps.logic.DirectionLogic;
import com.jaldelin.apps.logic.SearchLogic;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.logic.StoreLocation;
import com.jaldelin.apps.logic.StoreLocatorLogic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The storage under the screens, through the app's own classes on the shipped assets. */
public class DataTest extends HostedApp {

    private final Application ctx = RuntimeEnvironment.getApplication();

    /** Gives the copied Stores file a version, and drops one store so a replacement shows. */
    private void changeStores(int version) {
        new JaldelinSqLiteHelper("Stores", ctx);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("Stores").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM ZSTORE WHERE ZSTORECODE = 'J001'");
        // setVersion writes SQLite's user_version; the tests below show that 10 leads to
        // replacement and 11 does not.
        db.setVersion(version);
        db.close();
    }

    private String storeName(String code) throws Exception {
        // An empty name for a code means the store is not in the data, as the last migration test
        // expects.
        return new StoreLocation(ctx).GetStoreNameByStoreCode(code);
    }

    @Test
    public void migrationReplacesOldStoresAndKeepsAFavouriteTheyHave() throws Exception {
        // The favourite is written before the migration, so the test checks that it survives when
        // the new data has that store.
        StoreLocatorLogic.UpdateFavouriteStore("J002", ctx);
        changeStores(10);
        JaldelinSqLiteHelper.dataMigrate(ctx);
        // J001 is back, so the data came from the shipped file rather than the edited one.
        assertEquals("Sandton City", storeName("J001"));
        assertEquals("J002", StoreLocatorLogic.GetFavouriteStore(ctx));
    }

    @Test
    public void migrationClearsAFavouriteTheNewStoresLack() throws Exception {
        StoreLocatorLogic.UpdateFavouriteStore("J777", ctx);
        changeStores(10);
        JaldelinSqLiteHelper.dataMigrate(ctx);
        // A favourite missing from the new data is cleared to an empty string, not null; the store
        // locator's setFavouriteStore treats empty as needing an insert.
        assertEquals("", StoreLocatorLogic.GetFavouriteStore(ctx));
    }

    @Test
    public void migrationLeavesCurrentStores() throws Exception {
        changeStores(11);
        JaldelinSqLiteHelper.dataMigrate(ctx);
        // Version 11 leaves the edited file in place, so J001 stays missing.
        assertEquals("", storeName("J001"));
    }

    @Test
    public void closestStoreIsTheOneNextToTheDevice() throws Exception {
        // placeDevice, inherited from HostedApp, sets the device position; these coordinates lie
        // next to store J002.
        placeDevice(ctx, -26.1800, 28.1160);
        StoreLocation location = new StoreLocation(ctx);
        location.GetClosestStore();
        assertEquals("J002", location.GetClosestStoreCode());
        // The search's own request for updates ends with it.
        assertTrue(shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());

        // A brand with no stores gives an empty code instead of throwing.
        StoreLocation noStores = new StoreLocation(ctx, "NoSuchBrand");
        noStores.GetClosestStore();
        assertEquals("", noStores.GetClosestStoreCode());
    }

    @Test
    public void routeQueryGivesLatitudeThenLongitude() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The store's coordinates are floats, so the parsed query is compared within 0.0001 to
        // allow for float rounding.
        new DirectionLogic(screen).ShowRoute(new Store("Sandton City", "J001", "", "", -26.1076f, 28.0567f, 1, 1, "Jaldelin"));
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        String[] query = Uri.parse(route.getDataString()).getQueryParameter("q").split(",");
        assertEquals(-26.1076, Double.parseDouble(query[0]), 0.0001);
        assertEquals(28.0567, Double.parseDouble(query[1]), 0.0001);
    }

    @Test
    public void loginIsStoredEncryptedUntilLogout() throws Exception {
        assertFalse(SettingsLogic.GetLoginStatus(ctx));
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", ctx);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("User").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Reads the raw column directly to check that the password is not stored as given.
        Cursor row = db.rawQuery("SELECT ZPASSWORD FROM ZLOGIN", null);
        row.moveToFirst();
        assertNotEquals("secret1", row.getString(0));
        row.close();
        db.close();
        // GetLoginStatus and CheckLoginStatus differ: after logout the first stays true while the
        // second turns false.
        assertTrue(SettingsLogic.GetLoginStatus(ctx));
        assertTrue(SettingsLogic.CheckLoginStatus(ctx));

        SettingsLogic.Logout(ctx);
        assertFalse(SettingsLogic.CheckLoginStatus(ctx));
        // The emptied row stays, so the next login updates it rather than adding a second one.
        assertTrue(SettingsLogic.GetLoginStatus(ctx));
    }

    @Test
    public void favouriteStoreIsUnsetUntilChosen() throws Exception {
        // The shipped favourite row holds null until a store is chosen.
        assertNull(StoreLocatorLogic.GetFavouriteStore(ctx));
        StoreLocatorLogic.UpdateFavouriteStore("J003", ctx);
        assertEquals("J003", StoreLocatorLogic.GetFavouriteStore(ctx));
        // An insert after an update makes GetFavouriteStore return the inserted code.
        StoreLocatorLogic.InsertFavouriteStore("J004", ctx);
        assertEquals("J004", StoreLocatorLogic.GetFavouriteStore(ctx));
    }

    @Test
    public void wishListAddsReadsAndDeletes() throws Exception {
        // The item comes from a real lookup, so the row holds the catalogue's barcode and short
        // name.
        SearchLogic.InsertToWishList(new SearchLogic(ctx).LookupBarcode("6002000000016", "J001", ctx), ctx);
        WishListItem[] items = BasketLogic.GetWishListIems(ctx);
        assertEquals(1, items.length);
        assertEquals("6002000000016", items[0].getBarcode());
        assertEquals("COTTON T-SHIRT", items[0].getShortName());
        BasketLogic.DeleteWishListItem(items[0], ctx);
        assertEquals(0, BasketLogic.GetWishListIems(ctx).length);
    }

    @Test
    public void recentSearchesListNewestFirst() throws Exception {
        for (String name : new String[] { "Belt", "Scarf" }) {
            RecentSearch search = new RecentSearch();
            search.setBarcode("code " + name);
            search.setShortName(name);
            SearchLogic.InsertRecentSearch(search, ctx);
        }
        RecentSearch[] recent = SearchLogic.GetRecentHistory(ctx);
        assertEquals(2, recent.length);
        assertEquals("Scarf", recent[0].getShortName());
        assertEquals("code Scarf", recent[0].getBarcode());
    }

    @Test
    public void aBrandHasItsOwnProvincesCitiesAndStores() throws Exception {
        StoreLocation boardmans = new StoreLocation(ctx, "Boardmans");
        List<String> provinces = new ArrayList<String>();
        for (Province province : boardmans.getProvinceList()) {
            provinces.add(province.getName());
        }
        assertEquals(List.of("Gauteng", "Western Cape"), provinces);
        // Index 1 is the second province listed above; its first city is used for the store
        // lookup.
        List<City> cities = boardmans.GetCitiesByProvincePk(boardmans.getProvinceList().get(1).getPrimaryKey());
        assertEquals("Cape Town", cities.get(0).getName());
        // GetAllStoreNames covers the brand's stores across every city.
        assertArrayEquals(new String[] { "Cresta", "Waterfront" }, boardmans.GetAllStoreNames());
        assertEquals("Waterfront", boardmans.GetStoresByCityPk(cities.get(0).getPrimaryKey()).get(0).getName());
    }
}

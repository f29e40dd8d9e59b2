/*
 * Checks the store locator in two ways. First, the brand tab starts a locator for whichever brand
 * is tapped. Second, a locator built directly with a BranchName extra shows region, city and store
 * wheels that drive the store details under them. Tests read that screen through shown(), which
 * joins the wheels' current items with the store name and code. They also press the favourite,
 * closest-store and map buttons, checking what StoreLocatorLogic stored and what the map button
 * starts.
 */
package com.jaldelin.apps.screens.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.LocationWheel;
import com.jaldelin.apps.logic.StoreLocatorLogic;
import com.jaldelin.apps.screens.mainscreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StoreLocatorTest extends HostedApp {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a brand on the selector tab and returns the intent it starts. */
    private Intent pickBrand(mainscreen main, BrandSelectorActivity selector, int brand) {
        // The started intent is read from main, the activity hosting the tab, not from the
        // selector that was clicked.
        selector.findViewById(brand).performClick();
        return shadowOf((Activity) main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void eachBrandOpensTheLocatorForItselfAndAnUnknownOneForJaldelin() {
        mainscreen main = startApp();
        BrandSelectorActivity selector = showTab(main, 3);
        int[] brands = { R.id.brandSelector_Jaldelin, R.id.brandSelector_Jaldelin_Acitve, R.id.brandSelector_Boardmans,
                R.id.brandSelector_RedSquare, R.id.brandSelector_Topshop };
        // names pairs with brands by index; each brand's intent must carry its own name as
        // BranchName.
        String[] names = { "Jaldelin", "Jaldelin Active", "Boardmans", "Red Square", "Topshop" };
        for (int i = 0; i < brands.length; i++) {
            Intent locator = pickBrand(main, selector, brands[i]);
            assertEquals(StoreLocatorActivity.class.getName(), locator.getComponent().getClassName());
            assertEquals(names[i], locator.getStringExtra("BranchName"));
            // Each brand button must also have a height above zero.
            assertTrue(selector.findViewById(brands[i]).getLayoutParams().height > 0);
        }
        // A fresh view has no id, so it matches none of the brand buttons; branchClicked is
        // expected to fall back to Jaldelin for it.
        View unknown = new View(selector);
        unknown.setTag("outletButton");
        selector.branchClicked(unknown);
        assertEquals("Jaldelin", shadowOf((Activity) main).getNextStartedActivityForResult().intent.getStringExtra("BranchName"));
    }

    private StoreLocatorActivity locator(String brand) {
        // The locator is built outside the tab host, after startApp, and gets only the BranchName
        // extra. setup takes it through create, start and resume.
        startApp();
        StoreLocatorActivity locator = Robolectric.buildActivity(StoreLocatorActivity.class,
                new Intent(app, StoreLocatorActivity.class).putExtra("BranchName", brand)).setup().get();
        settle();
        return locator;
    }

    @SuppressWarnings("unchecked")
    private static LocationWheel<?> wheel(StoreLocatorActivity locator, int id) {
        return (LocationWheel<?>) locator.findViewById(id);
    }

    /**
     * Gives "region / city / name code", for example "Gauteng / Johannesburg / Eastgate J002",
     * with the store name and code joined by a space.
     */
    private static String shown(StoreLocatorActivity locator) {
        return wheel(locator, R.id.region).currentLocationItem().getName() + " / "
                + wheel(locator, R.id.city).currentLocationItem().getName() + " / "
                + ((TextView) locator.findViewById(R.id.textStoreName)).getText() + " "
                + ((TextView) locator.findViewById(R.id.textStoreNumber)).getText();
    }

    @Test
    public void wheelsFollowEachOtherAndTheStoreDetailsFollowTheWheels() {
        StoreLocatorActivity locator = locator("Jaldelin");
        // The first store shown is Eastgate (J002), while item 1 of the store wheel is Sandton
        // City (J001), so the wheel is not in code order.
        assertEquals("Gauteng / Johannesburg / Eastgate J002", shown(locator));
        assertEquals("Shop 40, Eastgate, Bradford Road, Bedfordview\n011 000 0102",
                ((TextView) locator.findViewById(R.id.textStoreAddress)).getText().toString());
        wheel(locator, R.id.store).setCurrentItem(1);
        assertEquals("Gauteng / Johannesburg / Sandton City J001", shown(locator));
        // Turning an outer wheel moves the inner ones with it: a new city brings a new store, and
        // a new region brings a new city and store.
        wheel(locator, R.id.city).setCurrentItem(1);
        assertEquals("Gauteng / Pretoria / Menlyn J003", shown(locator));
        wheel(locator, R.id.region).setCurrentItem(1);
        assertEquals("KwaZulu-Natal / Durban / Gateway J005", shown(locator));
    }

    @Test
    public void aNewUsersFirstFavouriteIsStoredHighlightedAndSelectedAtTheNextStart() throws Exception {
        // The shipped User data: its one favourite row holds no store yet.
        StoreLocatorActivity locator = locator("Jaldelin");
        wheel(locator, R.id.store).setCurrentItem(1);
        locator.findViewById(R.id.btnFavoriteStore).performClick();
        assertEquals("J001", StoreLocatorLogic.GetFavouriteStore(app));
        // Row 1 of the store wheel, the one just stored, must show the colour 0xFF0000F0.
        assertEquals(0xFF0000F0, ((TextView) wheel(locator, R.id.store).getChildAt(1)).getCurrentTextColor());

        // Another region and a second tap replace the stored favourite with J004. A locator opened
        // afresh for Jaldelin must then start on that store.
        wheel(locator, R.id.region).setCurrentItem(2);
        locator.findViewById(R.id.btnFavoriteStore).performClick();
        assertEquals("J004", StoreLocatorLogic.GetFavouriteStore(app));
        assertEquals(0xFF0000F0, ((TextView) wheel(locator, R.id.store).getChildAt(1)).getCurrentTextColor());
        assertEquals("Western Cape / Cape Town / Canal Walk J004", shown(locator("Jaldelin")));
    }

    @Test
    public void aFavouriteClearedByTheMigrationIsStoredAgain() throws Exception {
        // The favourite is emptied first, so the tap in a Boardmans locator must store B001 over
        // the empty value.
        StoreLocatorLogic.UpdateFavouriteStore("", app);
        StoreLocatorActivity locator = locator("Boardmans");
        locator.findViewById(R.id.btnFavoriteStore).performClick();
        assertEquals("B001", StoreLocatorLogic.GetFavouriteStore(app));
    }

    @Test
    public void closestStoreWithoutALocationFixSaysSoAndKeepsTheWheels() {
        StoreLocatorActivity locator = locator("Jaldelin");
        // placeDevice is not called in this test, so finding the closest store fails and the
        // wheels must stay where they started.
        locator.findViewById(R.id.find_closest_store).performClick();
        assertEquals("Could not determine your current location, please try again later.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals("Gauteng / Johannesburg / Eastgate J002", shown(locator));
    }

    @Test
    public void closestStoreSetsTheWheelsAndTheMapRoutesToIt() {
        StoreLocatorActivity locator = locator("Jaldelin");
        // With the device placed at -25.7830, 28.2760, the closest store is expected to be Menlyn
        // in Pretoria.
        placeDevice(locator, -25.7830, 28.2760);
        locator.findViewById(R.id.find_closest_store).performClick();
        assertEquals("Gauteng / Pretoria / Menlyn J003", shown(locator));

        locator.findViewById(R.id.show_on_map_icon).performClick();
        String route = shadowOf(locator).getNextStartedActivity().getDataString();
        // Only the start of the map address is compared, up to -25.78, so the digits after it may
        // differ.
        assertTrue(route, route.startsWith("http://maps.google.com/maps?q=-25.78"));
    }
}

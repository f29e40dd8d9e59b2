/*
 * Tests the Search tab against the service's data. The helpers set a favourite store, start the
 * launcher, open the tab, type or scan a barcode, go back and tap rows of a result's action list,
 * settling after each step so the lookups finish. The main field keeps the launcher, because
 * activities a tab starts are recorded on its host. Expected names, stock counts and prices come
 * from that data; rows 0 to 3 of the action list are add to basket, nearby stock, variants and
 * share.
 */
package com.jaldelin.apps.screens.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.jaldelin.apps.R;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.BasketLogic;
import com.jaldelin.apps.logic.SearchLogic;
import com.jaldelin.apps.logic.StoreLocatorLogic;
import com.jaldelin.apps.screens.mainscreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTest extends HostedApp {

    /**
     * Set by each test that starts the app; read when checking activities started through the
     * host.
     */
    private mainscreen main;

    private ScanActivity scanAtFavourite(String storeCode) throws Exception {
        // Stored before start-up so the scan screen can find the favourite when the box is
        // checked.
        StoreLocatorLogic.UpdateFavouriteStore(storeCode, RuntimeEnvironment.getApplication());
        main = startApp();
        // Tab 1 is Search, as StartTest's tab order shows.
        ScanActivity scan = showTab(main, 1);
        ((CheckBox) scan.findViewById(R.id.chkFavStore)).setChecked(true);
        return scan;
    }

    private static void back(ScanActivity scan) {
        // Only the key-down event is sent; the screen goes back on that alone.
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void search(ScanActivity scan, String barcode) {
        EditText box = (EditText) scan.findViewById(R.id.tboSearch);
        box.setText(barcode);
        // Acts as the keyboard's search key would; settle() then lets the lookup task and its
        // result finish.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Back to the scan screen, whose new check boxes start at the device location, and search there. */
    private void searchAgainAtFavourite(ScanActivity scan, String barcode) {
        back(scan);
        ((CheckBox) scan.findViewById(R.id.chkFavStore)).setChecked(true);
        search(scan, barcode);
    }

    private static String text(ScanActivity scan, int id) {
        return ((TextView) scan.findViewById(id)).getText().toString();
    }

    @Test
    public void typedBarcodeAtTheFavouriteStoreShowsTheItemAndIsRememberedOnce() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        assertEquals("Slim Fit Jeans", text(scan, R.id.txtItemName));
        assertEquals("32/34 Blue", text(scan, R.id.txtItemDescription));
        assertEquals("10 available at Sandton City*", text(scan, R.id.txtItemCount));
        assertEquals("R 499.99", text(scan, R.id.txtPrice));
        searchAgainAtFavourite(scan, "6001000000017");
        // The second search of the same barcode must not add a second history entry.
        assertEquals(1, SearchLogic.GetRecentHistory(scan).length);
    }

    private static String alertMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void unknownBarcodeSaysItemNotFoundAndReturnsToTheScanScreen() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "0000000000000");
        assertEquals("Item not found", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // The scan button exists only on the scan screen, so finding it shows the alert led back
        // there.
        assertNotNull(scan.findViewById(R.id.btnScan));
    }

    @Test
    public void favouriteStoreWithoutOneSetAsksForIt() {
        main = startApp();
        ScanActivity scan = showTab(main, 1);
        ((CheckBox) scan.findViewById(R.id.chkFavStore)).setChecked(true);
        assertEquals(scan.getString(R.string.scan_Set_Favourite_Store), alertMessage());
        // With no favourite stored, the choice reverts to device location.
        assertTrue(((CheckBox) scan.findViewById(R.id.chkMyLocation)).isChecked());
    }

    @Test
    public void aFavouriteClearedByTheMigrationAsksForOneInsteadOfLookingUp() throws Exception {
        // A blank stored code counts as no favourite: the alert asks for one and no result screen
        // is built, so txtItemName is absent.
        ScanActivity scan = scanAtFavourite("");
        search(scan, "6001000000017");
        assertEquals("Could not find your favourite store, please go to the store locator and set your favourite store..", alertMessage());
        assertNull(scan.findViewById(R.id.txtItemName));
    }

    @Test
    public void deviceLocationLooksUpAtTheClosestStore() {
        main = startApp();
        ScanActivity scan = showTab(main, 1);
        // Placed after the tab is shown so the search uses this fix; in the service's data
        // Eastgate is the closest store.
        placeDevice(scan, -26.1800, 28.1160);
        search(scan, "6001000000017");
        assertEquals("1 available at Eastgate*", text(scan, R.id.txtItemCount));
    }

    @Test
    public void cameraScanShowsTheNoticeUntilDismissedForGoodAndLooksUpTheCode() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        scan.findViewById(R.id.btnScan).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Child 1 of the notice's view is its check box.
        CheckBox dontShow = (CheckBox) ((ViewGroup) shadowOf(notice).getView()).getChildAt(1);
        assertEquals("Don't show this message again.", dontShow.getText().toString());
        dontShow.setChecked(true);
        // Accepting with the box checked stores the dismissal and goes on to the camera.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The camera intent is recorded on main because the tab's activity starts it through its
        // host.
        Intent camera = shadowOf((Activity) main).getNextStartedActivityForResult().intent;
        assertEquals(ZBarScannerActivity.class.getName(), camera.getComponent().getClassName());

        // Request code 0, and the scanned code travels in the SCAN_RESULT extra.
        deliverResult(main, scan, 0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6002000000016"));
        assertEquals("Cotton T-shirt", text(scan, R.id.txtItemName));

        back(scan);
        Object shownBefore = ShadowAlertDialog.getLatestDialog();
        scan.findViewById(R.id.btnScan).performClick();
        // No new dialog appears, and the camera starts at once.
        assertSame(shownBefore, ShadowAlertDialog.getLatestDialog());
        assertNotNull(shadowOf((Activity) main).getNextStartedActivityForResult());
    }

    @Test
    public void recentSearchesListTheNamesAndATapLooksTheItemUpAgain() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        // The picture shows only while the search history is empty.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.getStartedImage).getVisibility());
        search(scan, "6004000000014");
        back(scan);
        ListView recent = (ListView) scan.findViewById(R.id.lvRecentSearches);
        assertEquals(View.GONE, scan.findViewById(R.id.getStartedImage).getVisibility());
        // The recent list holds item names, not barcodes.
        assertEquals("Leather Belt", recent.getAdapter().getItem(0));
        ((CheckBox) scan.findViewById(R.id.chkFavStore)).setChecked(true);
        // Tapping a name searches for that item again at the re-checked favourite.
        shadowOf(recent).performItemClick(0);
        settle();
        assertEquals("Leather Belt", text(scan, R.id.txtItemName));
    }

    private void action(ScanActivity scan, int row) {
        shadowOf((ListView) scan.findViewById(R.id.list)).performItemClick(row);
        settle();
    }

    @Test
    public void addToBasketFollowsTheStockPriceAndDuplicateRules() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        action(scan, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(scan.getString(R.string.scan_Item_Added_To_Basket), alertMessage());
        assertEquals(1, BasketLogic.GetWishListIems(scan).length);
        action(scan, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The same item a second time is refused as a duplicate.
        assertEquals("Slim Fit Jeans is already on the basket.", alertMessage());

        searchAgainAtFavourite(scan, "6002000000016"); // two in stock
        action(scan, 0);
        // With only two in stock, a warning appears before anything is added.
        assertEquals("Low quantity item", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

        searchAgainAtFavourite(scan, "6003000000015"); // priced 0.99
        // An item priced 0.99 shows On Sale instead of a price.
        assertEquals("On Sale", text(scan, R.id.txtPrice));
        action(scan, 0);
        assertTrue(alertMessage().startsWith("Item not added to basket"));
        // The refused item leaves the basket at the single item added earlier.
        assertEquals(1, BasketLogic.GetWishListIems(scan).length);
    }

    @Test
    public void nearbyStockListsStoresAndATapRoutesToOne() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        action(scan, 1);
        ShadowAlertDialog stores = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // Each entry reads as store name and its stock count.
        assertEquals("Eastgate (Stock: 1)", stores.getAdapter().getItem(0));
        assertEquals("Menlyn (Stock: 5)", stores.getAdapter().getItem(1));
        stores.clickOnItem(1);
        Intent route = shadowOf((Activity) main).getNextStartedActivity();
        // Tapping Menlyn starts a maps route through the host whose query begins with that store's
        // latitude.
        assertTrue(route.getDataString(), route.getDataString().startsWith("http://maps.google.com/maps?q=-25.78"));
    }

    @Test
    public void variantsListSizesAndPickingOneShowsIt() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        action(scan, 2);
        ShadowAlertDialog variants = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // Row 2 is built with a throwaway parent so its text views can be read.
        View row = variants.getAdapter().getView(2, null, new LinearLayout(scan));
        assertEquals("32 / 32 / Black", ((TextView) row.findViewById(R.id.txtVariantsSizes)).getText().toString());
        assertEquals("3 available at Sandton City", ((TextView) row.findViewById(R.id.txtVariantsAmount)).getText().toString());
        assertEquals("R 449.99", ((TextView) row.findViewById(R.id.txtVariantsPrice)).getText().toString());
        variants.clickOnItem(2);
        settle();
        // Picking the variant replaces the shown description and price with the variant's.
        assertEquals("32/32 Black", text(scan, R.id.txtItemDescription));
        assertEquals("R 449.99", text(scan, R.id.txtPrice));

        // A variant given away shows On Sale; the next item shows its own price again.
        searchAgainAtFavourite(scan, "6003000000015");
        action(scan, 2);
        // Variant 1 of that item is the one given away, so the price reads On Sale.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        settle();
        assertEquals("On Sale", text(scan, R.id.txtPrice));
        searchAgainAtFavourite(scan, "6001000000017");
        // The next search shows the item's own price, so On Sale does not carry over.
        assertEquals("R 499.99", text(scan, R.id.txtPrice));
    }

    @Test
    public void variantsWithTheServiceStoppedShowTheErrorAndRemoveTheLoader() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        // Stopped after the search so that only the variants request fails.
        service.stop();
        action(scan, 2);
        assertEquals("Error", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // The error must also dismiss the progress dialog that the request showed.
        assertNoLoaderShowing();
    }

    @Test
    public void shareOnFacebookCompletesThePost() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        action(scan, 3);
        // Row 3 posts and then reports completion in an alert.
        assertEquals("Facebook post complete.", alertMessage());
    }

    @Test
    public void backOnAResultReturnsToTheScanScreen() throws Exception {
        ScanActivity scan = scanAtFavourite("J001");
        search(scan, "6001000000017");
        back(scan);
        // Going back removes the result views and restores the search box.
        assertNull(scan.findViewById(R.id.txtItemName));
        assertNotNull(scan.findViewById(R.id.tboSearch));
    }
}

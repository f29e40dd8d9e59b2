/*
 * Exercises the wish-list tab and the order flow that grows out of it. Items go on the list
 * through SearchLogic, as the search screen would put them. Login and favourite store are stored
 * through SettingsLogic and StoreLocatorLogic, and the tab is shown again after they change.
 * Context-menu actions are driven by building the menu and calling the activity's own callbacks.
 * The create-order screen is then checked row by row, and the last tests place the order and read
 * back what service recorded.
 */
package com.jaldelin.apps.screens.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.jaldelin.apps.R;
import com.jaldelin.apps.core.CatalogueItem;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.BasketLogic;
import com.jaldelin.apps.logic.SearchLogic;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.logic.StoreLocatorLogic;
import com.jaldelin.apps.screens.mainscreen;
import com.jaldelin.apps.screens.search.ScanActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class WishlistTest extends HostedApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private mainscreen main;

    /** Puts items on the wish list the way the search screen does, with their size and colour. */
    private void addToWishList(String... barcodes) throws Exception {
        SearchLogic search = new SearchLogic(app);
        for (String barcode : barcodes) {
            // Each item is looked up at store J001, and its long description is replaced by size
            // and colour. That is the text the list rows are expected to show, as in "Slim Fit
            // Jeans 32 Blue".
            CatalogueItem item = search.LookupBarcode(barcode, "J001", app);
            item.SetLongDescription(item.GetSize1() + " " + item.GetColour());
            SearchLogic.InsertToWishList(item, app);
        }
    }

    private WishlistActivity wishlist() {
        main = startApp();
        return showTab(main, 2);
    }

    private static String alertMessage() {
        // Assumes a dialog has been shown; unlike the settings test, there is no null check here.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    /** Opens the row's context menu and picks one of its entries. */
    private ContextMenu choose(WishlistActivity wishlist, int row, int entry) {
        ListView list = (ListView) wishlist.findViewById(R.id.lvWishlistItems);
        // A fresh row view is built from the adapter rather than taken from the screen, so rows
        // that are not laid out work too.
        View rowView = list.getAdapter().getView(row, null, list);
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(rowView, row, row);
        ContextMenuBuilder menu = new ContextMenuBuilder(wishlist);
        // The row's info is set on the menu before the activity fills it, so the items it adds
        // carry the row, which onContextItemSelected can then read.
        ReflectionHelpers.callInstanceMethod(menu, "setCurrentMenuInfo", ClassParameter.from(ContextMenu.ContextMenuInfo.class, info));
        wishlist.onCreateContextMenu(menu, list, info);
        // A negative entry only builds the menu, which the caller returns and inspects. Otherwise
        // entry indexes the menu's items: 0 for Delete Item, 1 for View Item.
        if (entry >= 0) {
            wishlist.onContextItemSelected(menu.getItem(entry));
            settle();
        }
        return menu;
    }

    @Test
    public void listShowsItemsAndTheMenuDeletesOne() throws Exception {
        addToWishList("6001000000017", "6002000000016");
        // As on a platform that refuses preferences other apps may write.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        WishlistActivity wishlist = wishlist();
        ListView list = (ListView) wishlist.findViewById(R.id.lvWishlistItems);
        assertEquals("Slim Fit Jeans 32 Blue", list.getAdapter().getItem(0));
        ContextMenu menu = choose(wishlist, 0, -1);
        assertEquals("Delete Item", menu.getItem(0).getTitle().toString());
        assertEquals("View Item", menu.getItem(1).getTitle().toString());

        // The list is looked up again after the delete. Deleting row 0 leaves the second item on
        // screen and one item in storage, down from two.
        choose(wishlist, 0, 0);
        list = (ListView) wishlist.findViewById(R.id.lvWishlistItems);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cotton T-shirt M White", list.getAdapter().getItem(0));
        assertEquals(1, BasketLogic.GetWishListIems(app).length);
    }

    @Test
    public void viewItemLooksItUpOnTheSearchTab() throws Exception {
        addToWishList("6004000000014");
        wishlist();
        // The search tab looks the item up at the closest store, near Eastgate here.
        ScanActivity scan = showTab(main, 1);
        placeDevice(scan, -26.1800, 28.1160);
        // View Item is picked from the wish-list tab shown again. It must switch back to the same
        // ScanActivity instance, which then shows the item.
        choose(showTab(main, 2), 0, 1);
        assertSame(scan, main.getCurrentActivity());
        assertEquals("Leather Belt", ((TextView) scan.findViewById(R.id.txtItemName)).getText().toString());
    }

    @Test
    public void createOrderNeedsItemsALoginAndAFavouriteStore() throws Exception {
        WishlistActivity wishlist = wishlist();
        wishlist.findViewById(R.id.btnCreateOrder).performClick();
        // An empty wish list is refused with the Add Items message.
        assertEquals(wishlist.getString(R.string.wishlist_Add_Items), alertMessage());

        addToWishList("6001000000017");
        StoreLocatorLogic.UpdateFavouriteStore("J001", app);
        // The tab is shown again after the item and favourite are stored. No login is stored here,
        // and the same message is still expected.
        wishlist = showTab(main, 2);
        wishlist.findViewById(R.id.btnCreateOrder).performClick();
        assertEquals(wishlist.getString(R.string.wishlist_Add_Items), alertMessage());
    }

    private WishlistActivity createOrder() throws Exception {
        // 6003000000015 is the barcode that, alone in a later test, empties the order, so it is
        // the one dropped here.
        addToWishList("6001000000017", "6003000000015", "6002000000023");
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", app);
        StoreLocatorLogic.UpdateFavouriteStore("J001", app);
        WishlistActivity wishlist = wishlist();
        wishlist.findViewById(R.id.btnCreateOrder).performClick();
        settle();
        return wishlist;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void createOrderDropsSaleItemsAndTotalsTheQuantities() throws Exception {
        WishlistActivity wishlist = createOrder();
        // Dropping an item raises this alert; the favourite J001 appears as Sandton City.
        assertEquals(wishlist.getString(R.string.wishlist_Some_Items_Removed), alertMessage());
        assertEquals("To be delivered to Sandton City", text(wishlist.getWindow().getDecorView(), R.id.txtDeliverTo));
        ListView order = (ListView) wishlist.findViewById(R.id.lvCreateOrder);
        assertEquals(2, order.getAdapter().getCount());
        // Two lines are left, one of each: 499.99 + 149.99 = 649.98.
        assertEquals("R 649.98", text(wishlist.getWindow().getDecorView(), R.id.txtOrderTotalRandAmount));

        View jeans = order.getChildAt(0);
        assertEquals("Slim Fit Jeans", text(jeans, R.id.txtOrderProductName));
        assertEquals("32/34 Blue", text(jeans, R.id.txtProductSizeColour));
        jeans.findViewById(R.id.btnIncrease).performClick();
        assertEquals("2", text(jeans, R.id.tboAmountToOrder));
        assertEquals("R 999.98", text(jeans, R.id.txtOrderProductPriceTotal));
        // One more pair of jeans adds 499.99 to both the line and the order, giving 999.98 and
        // 649.98 + 499.99 = 1149.97.
        assertEquals("R 1149.97", text(wishlist.getWindow().getDecorView(), R.id.txtOrderTotalRandAmount));
        // A row bound again, as on a scroll, keeps its line and quantity; a reused row shows its own.
        order.getAdapter().getView(1, jeans, order);
        // Row 1 is the other line, at 1 × 149.99.
        assertEquals("1", text(jeans, R.id.tboAmountToOrder));
        assertEquals("R 149.99", text(jeans, R.id.txtOrderProductPriceTotal));
        order.getAdapter().getView(0, jeans, order);
        assertEquals("32/34 Blue", text(jeans, R.id.txtProductSizeColour));
        assertEquals("2", text(jeans, R.id.tboAmountToOrder));
        assertEquals("R 999.98", text(jeans, R.id.txtOrderProductPriceTotal));
        // Three decreases from 2 would reach −1, but the quantity stops at 1.
        for (int i = 0; i < 3; i++) {
            jeans.findViewById(R.id.btnDecrease).performClick();
        }
        assertEquals("1", text(jeans, R.id.tboAmountToOrder));
        // Twelve increases from 1 would reach 13, but the quantity stops at 10.
        for (int i = 0; i < 12; i++) {
            jeans.findViewById(R.id.btnIncrease).performClick();
        }
        assertEquals("10", text(jeans, R.id.tboAmountToOrder));
    }

    @Test
    public void createOrderWithNothingLeftOrTheServiceDownReturnsToAWorkingList() throws Exception {
        addToWishList("6003000000015");
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", app);
        StoreLocatorLogic.UpdateFavouriteStore("J001", app);
        WishlistActivity wishlist = wishlist();
        wishlist.findViewById(R.id.btnCreateOrder).performClick();
        settle();
        // With its only item dropped, no order is made, and the wish list still holds that item.
        assertTrue(alertMessage().startsWith("All items have been removed from your basket"));
        assertEquals(1, ((ListView) wishlist.findViewById(R.id.lvWishlistItems)).getAdapter().getCount());

        // The login is checked at the tap; the service is gone by the time the items are looked up.
        wishlist.findViewById(R.id.btnCreateOrder).performClick();
        service.stop();
        // settle runs only after the stop, so the lookup the tap started finds the service down.
        settle();
        assertEquals("Error", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // After the error the loader must be gone, the list intact and the create-order button
        // still wired, so the user can try again.
        assertNoLoaderShowing();
        assertEquals(1, ((ListView) wishlist.findViewById(R.id.lvWishlistItems)).getAdapter().getCount());
        assertTrue(wishlist.findViewById(R.id.btnCreateOrder).hasOnClickListeners());
    }

    private void placeOrder(WishlistActivity wishlist) {
        // Place Order asks for confirmation first; the positive button is what sends the order.
        wishlist.findViewById(R.id.btnPlaceOrder).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void placeOrderSendsTheLinesAndShowsTheOrderNumber() throws Exception {
        WishlistActivity wishlist = createOrder();
        ListView order = (ListView) wishlist.findViewById(R.id.lvCreateOrder);
        order.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        wifiOnly(app);
        placeOrder(wishlist);
        // The date comes from the local clock, in the same yyyy/MM/dd form the message is expected
        // to use.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals("Your order was placed successfully and is being processed.\nOrder number: ORD1001\nDate: " + today, alertMessage());
        // Lines arrive in list order, each as {sku, quantity, price}. The jeans line comes first
        // with quantity 2 after the increase, then the other line with 1.
        assertEquals("SKU1001", service.getOrders().get(0).lines.get(0)[0]);
        assertEquals("2", service.getOrders().get(0).lines.get(0)[1]);
        assertEquals("SKU2002", service.getOrders().get(0).lines.get(1)[0]);
        assertEquals("1", service.getOrders().get(0).lines.get(1)[1]);
    }

    @Test
    public void placeOrderWithoutAStoredLoginSaysSo() throws Exception {
        WishlistActivity wishlist = createOrder();
        // The User database is opened straight from its file after the order screen is built. Its
        // ZLOGIN rows are deleted, so the login is missing only when Place Order is tapped.
        android.database.sqlite.SQLiteDatabase user = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath("User").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        user.execSQL("DELETE FROM ZLOGIN");
        user.close();
        placeOrder(wishlist);
        assertEquals(wishlist.getString(R.string.wishlist_Not_Logged_In), alertMessage());
        // No order may reach the service.
        assertTrue(service.getOrders().isEmpty());
    }
}

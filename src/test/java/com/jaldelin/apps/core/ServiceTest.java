/*
 * Drives the app's logic classes end to end against a local BarcodeService held in the inherited
 * service field. It checks what the app returns and, for orders, what the service received. The
 * two timeout tests stop that service and bind their own socket on its default loopback port, to
 * control when and whether an answer comes. They then start a new service with
 * PhoneHost.startService so later tests have one.
 */
package com.jaldelin.apps.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import barcodeservice.BarcodeService;

import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.BasketLogic;
import com.jaldelin.apps.logic.SearchLogic;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.logic.StoreLocatorLogic;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The service calls through the app's logic classes against the service stand-in. */
public class ServiceTest extends HostedApp {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void loginAcceptsOnlyTheRightPassword() throws Exception {
        assertTrue(SettingsLogic.LoginUser("thandi@example.com", "secret1", ctx));
        assertFalse(SettingsLogic.LoginUser("thandi@example.com", "wrong", ctx));
    }

    @Test
    public void registerGivesAReferenceAndDateOnceAnEmail() throws Exception {
        String answer = SettingsLogic.RegisterProfile("new@example.com", "pw", "0821234567", "Lebo", "Dube", "99887766", "Ms", ctx);
        assertTrue(SettingsLogic.IsResponseSuccessful(answer, ctx));
        assertEquals("REF1001", SettingsLogic.RetrieveReferenceNumber(answer, ctx));
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The date comes back formatted as yyyy/MM/dd and matches the day the test runs.
        assertEquals(today, SettingsLogic.RetrieveDateFromReferenceNumber(answer));

        // The service refuses a second registration with the same email, and the app reports it as
        // an unsuccessful response rather than an exception.
        String again = SettingsLogic.RegisterProfile("new@example.com", "pw", "0821234567", "Lebo", "Dube", "99887766", "Ms", ctx);
        assertFalse(SettingsLogic.IsResponseSuccessful(again, ctx));
    }

    @Test
    public void balanceDetailsForAValidatedAccountAndForOneWithout() throws Exception {
        // RetrieveBalanceDetails takes only the context, so the stored login decides which profile
        // is asked for.
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", ctx);
        BalanceDetails details = SettingsLogic.RetrieveBalanceDetails(ctx);
        assertEquals("1234567890", details.getAccountNo());
        assertEquals(5000, details.getCreditLimit(), 0.001);
        assertEquals(1200, details.getBalance(), 0.001);
        // The figures agree: 5000 less 1200 is 3800.
        assertEquals(3800, details.getOpenToBuy(), 0.001);
        assertEquals(350, details.getInstallment(), 0.001);
        assertEquals(2500, details.getThankUPoints());
        assertEquals("", details.getErrorMessage());

        // After the stored login is switched to a profile with no validated account, the result
        // carries an error message instead of throwing.
        SettingsLogic.UpdateUserLoginDetails("sipho@example.com", "secret2", ctx);
        assertEquals("No validated online accounts found linked to this profile.",
                SettingsLogic.RetrieveBalanceDetails(ctx).getErrorMessage());
    }

    @Test
    public void lookupGivesTheItemAtTheStoreOrTheUsersMessage() throws Exception {
        SearchLogic search = new SearchLogic(ctx);
        CatalogueItem item = search.LookupBarcode("6001000000017", "J003", ctx);
        assertEquals("SLIM FIT JEANS", item.GetShortName());
        assertEquals("SKU1001", item.GetSkuCode());
        assertEquals("32", item.GetSize1());
        assertEquals("Blue", item.GetColour());
        assertEquals(499.99, item.GetPrice(), 0.001);
        assertEquals(5, item.GetStockOnHand());
        assertEquals("Menlyn", item.GetStoreName());
        try {
            // An unknown barcode throws an IOException that carries the lookup's user-facing
            // message.
            search.LookupBarcode("0000000000000", "J003", ctx);
            fail("an unknown barcode must throw");
        } catch (IOException e) {
            assertEquals("Item not found. Please use a valid barcode", e.getMessage());
        }
    }

    @Test
    public void variantsAreTheStylesItemsAtTheSameStore() throws Exception {
        SearchLogic search = new SearchLogic(ctx);
        // The variants are looked up from an item found at the given store, and each keeps that
        // store code; here there are three, and the third has SKU1003, size 32 and 3 in stock.
        CatalogueItem[] sizes = search.GetDifferentSizesForItem(search.LookupBarcode("6001000000017", "J001", ctx), ctx);
        assertEquals(3, sizes.length);
        assertEquals("SKU1003", sizes[2].GetSkuCode());
        assertEquals(3, sizes[2].GetStockOnHand());
        assertEquals("J001", sizes[2].GetStoreCode());
        assertEquals("32", sizes[2].GetSize2());
    }

    @Test
    public void nearbyStockKeepsOnlyStoresTheAppKnowsNearestFirst() throws Exception {
        SearchLogic search = new SearchLogic(ctx);
        CatalogueItem[] nearby = search.GetSameItemFromNearbyStores(search.LookupBarcode("6001000000017", "J001", ctx), ctx);
        // J099 has stock but is not in the app's Stores data; A001 is another brand's.
        String[] stores = new String[nearby.length];
        for (int i = 0; i < nearby.length; i++) {
            stores[i] = nearby[i].GetStoreName() + " " + nearby[i].GetStockOnHand();
        }
        // The result holds only stores present in the app's Stores data, nearest first, each shown
        // as its name and stock.
        assertArrayEquals(new String[] { "Eastgate 1", "Menlyn 5" }, stores);
    }

    @Test
    public void placeAnOrderSendsTheStoredLoginAndTheLinesAsGiven() throws Exception {
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", ctx);
        // The order takes the email from the stored login and the store from the favourite;
        // neither is passed to PlaceAnOrder.
        StoreLocatorLogic.UpdateFavouriteStore("J002", ctx);
        String answer = BasketLogic.PlaceAnOrder(new OrderItem[] {
                new OrderItem((float) 499.99, 2, "SKU1001"), new OrderItem((float) 149.99, 1, "SKU2001") }, ctx);
        assertTrue(answer, SettingsLogic.IsResponseSuccessful(answer, ctx));
        assertEquals("ORD1001", SettingsLogic.RetrieveReferenceNumber(answer, ctx));

        // service.getOrders lists what the service received; each line holds the SKU and then the
        // quantity, as text.
        List<BarcodeService.Order> orders = service.getOrders();
        assertEquals(1, orders.size());
        assertEquals("thandi@example.com", orders.get(0).email);
        assertEquals("J002", orders.get(0).storeCode);
        assertEquals("SKU1001", orders.get(0).lines.get(0)[0]);
        assertEquals("2", orders.get(0).lines.get(0)[1]);
        assertEquals("SKU2001", orders.get(0).lines.get(1)[0]);

        // A line priced at 1.00 for SKU1001 is refused, and the order list stays at one, so a
        // refused order is not recorded.
        String refused = BasketLogic.PlaceAnOrder(new OrderItem[] { new OrderItem(1.00, 1, "SKU1001") }, ctx);
        assertFalse(SettingsLogic.IsResponseSuccessful(refused, ctx));
        assertEquals(1, service.getOrders().size());
    }

    /** The Login web method called directly, as SettingsLogic.LoginUser calls it. */
    private void callLogin() throws Exception {
        // Calls the web method with its three named String parameters, without the logic class, so
        // the test sees the raw IOException.
        WebServiceHelper.ExecuteWebMethod("Login", new RequestProperty[] {
                new RequestProperty("email", "thandi@example.com"), new RequestProperty("password", "secret1"),
                new RequestProperty("deviceInfo", "android") }, ctx);
    }

    @Test
    public void aServiceThatDoesNotAnswerTimesOut() throws Exception {
        // The running service must stop first so its port is free for the socket bound here.
        service.stop();
        try (ServerSocket silent = new ServerSocket(BarcodeService.DEFAULT_PORT, 1, InetAddress.getLoopbackAddress())) {
            // Accepts the connection and holds it open for 30 s without writing, so the call gets
            // no answer.
            Thread accepter = new Thread(() -> {
                try (Socket held = silent.accept()) {
                    Thread.sleep(30000);
                } catch (Exception ignored) {
                }
            });
            accepter.start();
            try {
                callLogin();
                fail("the call must time out");
            } catch (IOException e) {
                // The call gives up with this message before the 30 s hold ends.
                assertEquals("Service call timed out", e.getMessage());
            }
            accepter.interrupt();
        }
        // A new service is started so later tests in the class find one.
        service = com.jaldelin.apps.host.PhoneHost.startService();
    }

    @Test
    public void aFailedCallsTimerDoesNotTimeOutTheNextCall() throws Exception {
        try {
            new SearchLogic(ctx).LookupBarcode("0000000000000", "J003", ctx);
            fail("an unknown barcode must throw");
        } catch (IOException expected) {
        }
        // The next call is still waiting when the failed call's 10 s would run out; its server
        // answers with an error 2 s later.
        service.stop();
        try (ServerSocket slow = new ServerSocket(BarcodeService.DEFAULT_PORT, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket held = slow.accept()) {
                    // Timeline: the failed lookup ends at about 0 s, the login connects at about 5
                    // s, the failed call's 10 s run out at about 10 s, and the 503 arrives at
                    // about 12 s.
                    Thread.sleep(7000);
                    held.getOutputStream().write("HTTP/1.1 503 Busy\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            Thread.sleep(5000);
            try {
                callLogin();
                fail("an error answer must fail the call");
            } catch (IOException e) {
                // The call must fail because of the 503 answer, not because of the earlier call's
                // timer.
                assertNotEquals("Service call timed out", e.getMessage());
            }
        }
        service = com.jaldelin.apps.host.PhoneHost.startService();
    }
}

/*
 * Base fixture for app tests: before each test it clears the app's static state, links the data
 * folder, starts the barcode service and routes AsyncTask work to a paused executor. After each
 * test it stops the service and drops any queued tasks. Because of that executor, background work
 * runs only when a test calls settle() or runNextBackgroundTask(), so a test can look at a screen
 * while its load is still pending. The remaining helpers start the launcher, switch tabs, deliver
 * results and set location and network the way a device would.
 */
package com.jaldelin.apps.host;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import barcodeservice.BarcodeService;

import com.jaldelin.apps.screens.home.HomeActivity;
import com.jaldelin.apps.screens.mainscreen;
import com.jaldelin.apps.screens.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Base of the tests that run the app as its host does: the data folder linked, the service
 * stand-in running, background tasks on a background thread that settle() lets run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedApp {

    /**
     * Protected so a test can stop the service partway through and make later requests fail.
     */
    protected BarcodeService service;
    /**
     * Holds every AsyncTask submitted during a test until runAll or runNext runs it.
     */
    private PausedExecutorService background;

    @Before
    public void startHost() throws Exception {
        // The app leaves some cursors to the collector; the platform's leak reports only add noise.
        dalvik.system.CloseGuard.setEnabled(false);
        // The app keeps its state in statics, which outlive an activity; a fresh process starts
        // from these.
        HomeActivity.loggedIn = false;
        HomeActivity.isUserFirstLoggin = true;
        HomeActivity.accountDetails = null;
        SettingsActivity.balanceDetails = null;
        HomeActivity.screenWidth = 0;
        HomeActivity.screenHeight = 0;
        mainscreen.readValues = false;
        mainscreen.selectedWishlistItem = null;
        // The link must exist before any activity is built, because the app opens its databases
        // through the relative data path.
        PhoneHost.linkDataFolder(RuntimeEnvironment.getApplication());
        service = PhoneHost.startService();
        background = new PausedExecutorService();
        // Must come before the first activity starts, or its tasks would go to the default
        // executor and run outside settle()'s control.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopHost() {
        service.stop();
        // Discards the tasks that never ran, so nothing carries over into the next test.
        background.shutdownNow();
    }

    /** Runs queued background work and the main thread's messages until both are idle. */
    protected void settle() {
        // Alternates because each side feeds the other: a task posts its result to the main
        // thread, and a main-thread message may queue a new task. For example, task A runs, its
        // onPostExecute starts task B, the second pass runs B, and the third pass finds runAll
        // returning 0 and stops.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails when a screen's loader (its progress dialog) is still showing. */
    protected static void assertNoLoaderShowing() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only a ProgressDialog that is still
            // showing fails.
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    /** Runs the oldest queued background task, then the main thread's messages. */
    protected void runNextBackgroundTask() {
        // Idling first flushes pending main-thread messages, so any task they queue is present
        // before runNext takes the oldest one.
        shadowOf(Looper.getMainLooper()).idle();
        // Runs exactly one task and leaves the rest queued, so a test can change conditions
        // between two steps of the start-up.
        background.runNext();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device a last known GPS fix, as a context's location service reports it. */
    protected static void placeDevice(Context context, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Makes the device one with wifi, connected, and no mobile radio. */
    protected static void wifiOnly(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry removes the mobile network, so the app finds only wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the launcher and lets its start-up work finish. */
    protected mainscreen startApp() {
        // setup() runs create, start, resume and makes the window visible; window focus is then
        // given as a device would give it, and settle() runs the start-up tasks.
        mainscreen main = Robolectric.buildActivity(mainscreen.class).setup().windowFocusChanged(true).get();
        settle();
        return main;
    }

    /**
     * Hands an activity result to a tab's activity, as the platform does through the tab host;
     * Robolectric's own delivery stops at the host.
     */
    protected void deliverResult(mainscreen main, Activity child, int requestCode, int resultCode, Intent data) {
        // Called on main with the child's embedded id as the receiver name, so the group's
        // dispatch finds the child by that id and hands it the result. The ComponentCaller is null
        // and the last argument is the reason string.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchActivityResult",
                ClassParameter.from(String.class, ReflectionHelpers.getField(child, "mEmbeddedID")),
                ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
                ClassParameter.from(Intent.class, data), ClassParameter.from(ComponentCaller.class, null),
                ClassParameter.from(String.class, "result"));
        settle();
    }

    /** Switches mainscreen to a tab and returns the activity it hosts. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T showTab(mainscreen main, int tab) {
        main.switchTab(tab);
        // Lets the new tab's start-up work finish before its activity is returned; the cast is
        // unchecked, so a wrong tab fails at the caller's assignment.
        settle();
        return (T) main.getCurrentActivity();
    }
}

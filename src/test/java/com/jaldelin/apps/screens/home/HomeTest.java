/*
 * Tests the Home tab as it stands after start-up: the logged-out message, the account figures
 * loaded from the service, a refresh, the sliding account panel, and the alert shown when the
 * first account load fails. A stored login makes start-up take the logged-in path. All expected
 * figures come from the service's data.
 */
package com.jaldelin.apps.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.screens.mainscreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class HomeTest extends HostedApp {

    /**
     * Home is the tab shown at start, so the launcher's current activity is the Home screen.
     */
    private HomeActivity home(mainscreen main) {
        return (HomeActivity) main.getCurrentActivity();
    }

    private static String money(View view) {
        // An amount is split across a large and a small text view; joining them gives the full
        // value, such as "R3,800.00".
        return ((TextView) view.findViewById(R.id.bigText)).getText() + "" + ((TextView) view.findViewById(R.id.smallText)).getText();
    }

    @Test
    public void loggedOutShowsTheLoginMessage() {
        HomeActivity home = home(startApp());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lblLoginMessage).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.lblThankUPoints).getVisibility());
    }

    @Test
    public void loggedInShowsTheAccountFromTheService() throws Exception {
        // Stored before start-up, so the launcher finds a login and loads the account from the
        // service.
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        HomeActivity home = home(startApp());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.lblLoginMessage).getVisibility());
        assertEquals("R3,800.00", money(home.findViewById(R.id.lblCreditAvailable)));
        assertEquals("R350.00", money(home.findViewById(R.id.lblInstallment)));
        assertEquals("R5,000.00", money(home.findViewById(R.id.lblBudget)));
        assertEquals("1234567890", ((TextView) home.findViewById(R.id.lblAccountNo)).getText().toString());
        assertEquals("You have 2500 points \nWorth R3", ((TextView) home.findViewById(R.id.lblThankUPoints)).getText().toString());
    }

    @Test
    public void refreshLoadsTheAccountAgain() throws Exception {
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        HomeActivity home = home(startApp());
        // Kept so the refresh can be checked by identity: a new account object must replace this
        // one.
        Object loaded = HomeActivity.accountDetails;
        home.findViewById(R.id.imgBtnRefresh1).performClick();
        // The bar is still visible here because the reload sits on the paused executor until
        // settle().
        assertEquals(View.VISIBLE, home.findViewById(R.id.pbBottom).getVisibility());
        settle();
        assertNotSame(loaded, HomeActivity.accountDetails);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.pbBottom).getVisibility());
    }

    @Test
    public void topStripTapAtAStartWithAStoredLoginSlidesThePanelDownAndAFlingUpSlidesItBack() throws Exception {
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        HomeActivity home = home(startApp());
        View installment = home.findViewById(R.id.lblInstallment);
        // At start the panel is up, so the instalment line is hidden.
        assertEquals(View.INVISIBLE, installment.getVisibility());

        home.findViewById(R.id.imgWhiteTopBackground).performClick();
        assertTrue(home.findViewById(R.id.AccountView).getAnimation() instanceof TranslateAnimation);
        assertEquals(View.VISIBLE, installment.getVisibility());
        // One second of looper time lets the slide animation end, after which the panel's top
        // margin reaches 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) home.findViewById(R.id.AccountView).getLayoutParams()).topMargin);

        // Down at y 300 and up at y 100 makes a 200-pixel upward drag with 10 pixels of sideways
        // drift; the negative velocity is also upward.
        MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0);
        MotionEvent to = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 110, 100, 0);
        assertTrue(home.onFling(from, to, 0, -1000));
        assertEquals(View.INVISIBLE, installment.getVisibility());
        // Once up, the panel is out of the way by layout, not only drawn there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((ViewGroup.MarginLayoutParams) home.findViewById(R.id.AccountView).getLayoutParams()).topMargin < 0);
    }

    @Test
    public void aFirstAccountLoadThatFailsSaysSo() throws Exception {
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        // Built without startApp() so nothing settles and the start-up tasks stay queued.
        Robolectric.buildActivity(mainscreen.class).setup().windowFocusChanged(true);
        // The login check at the start goes through; the service is gone by the account load.
        runNextBackgroundTask();
        // Stopping here makes the account load that follows fail.
        service.stop();
        settle();
        assertEquals("There was an error when retrieving your account details. Please try again later.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }
}

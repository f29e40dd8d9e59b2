/*
 * Drives the settings tab of the running app through its own views. Each test starts the app,
 * opens tab 4 and then clicks, types and presses keys the way a user would. A click is always
 * followed by settle before anything is read. Login state is either stored directly through
 * SettingsLogic before the tab opens, or produced through the login and registration forms. It is
 * then checked again through SettingsLogic, next to the alerts and labels the screen shows.
 */
package com.jaldelin.apps.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.screens.mainscreen;
import com.jaldelin.apps.screens.storelocator.BrandSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends HostedApp {

    /**
     * Set by settings() so that a test can later ask main which tab activity it is showing, as the
     * favourite-store test does.
     */
    private mainscreen main;

    /**
     * Starts a fresh app on every call; index 4 is the settings tab, and the activity returned is
     * the one the tests click in.
     */
    private SettingsActivity settings() {
        main = startApp();
        return showTab(main, 4);
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when no dialog has been shown yet, so a comparison against it fails as a plain
     * mismatch rather than a NullPointerException.
     */
    private static String alertMessage() {
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    /**
     * settle runs after every click and before the test looks anything up again.
     */
    private void click(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        settle();
    }

    /** Types into a field, as a user does after tapping it. */
    private static void type(SettingsActivity settings, int id, String value) {
        EditText field = (EditText) settings.findViewById(id);
        field.requestFocus();
        field.setText(value);
    }

    /** Fills and sends the login screen. */
    private void login(SettingsActivity settings, String email, String password) {
        // Both fields are always typed before the button is pressed, so an empty string still
        // replaces whatever an earlier attempt left in the reused form.
        type(settings, R.id.textUserName, email);
        type(settings, R.id.textPassword, password);
        click(settings, R.id.buttonLogin);
    }

    @Test
    public void loginNamesEmptyFieldsRefusesAWrongPasswordAndStoresARightOne() throws Exception {
        wifiOnly(RuntimeEnvironment.getApplication());
        SettingsActivity settings = settings();
        // The test starts logged out, so this button opens the login form rather than logging out.
        click(settings, R.id.buttonLoginOut);
        login(settings, "", "");
        // Both empty fields are named in one message, in the form's order: Email, then Password.
        assertEquals("Please enter a value for the following field(s) : Email, Password", alertMessage());

        login(settings, "thandi@example.com", "wrong");
        assertEquals("Invalid email address or password.", alertMessage());
        // A refused password stores nothing, so the status check still reads false.
        assertTrue(!SettingsLogic.GetLoginStatus(settings));

        login(settings, "thandi@example.com", "secret1");
        // A right password ends in a dialog that must be confirmed with its positive button. Only
        // after that and settle does the test expect a stored login and the account number on
        // screen.
        AlertDialog success = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(SettingsLogic.CheckLoginStatus(settings));
        assertEquals("1234567890", text(settings, R.id.textViewAccountNumber));
    }

    @Test
    public void logoutTurnsTheButtonsBackToLoginAndRegister() throws Exception {
        // The login is stored before the tab is created, so the tab opens in its logged-in state
        // with Logout on the button.
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        SettingsActivity settings = settings();
        assertEquals("Logout", text(settings, R.id.buttonLoginOut));
        // A single tap logs out: both labels turn back, and the stored login is no longer
        // reported.
        click(settings, R.id.buttonLoginOut);
        assertEquals("Login", text(settings, R.id.buttonLoginOut));
        assertEquals("Register", text(settings, R.id.buttonRegAccDetails));
        assertTrue(!SettingsLogic.CheckLoginStatus(settings));
    }

    @Test
    public void accountDetailsShowTheFiguresOrTheValidationError() throws Exception {
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        SettingsActivity settings = settings();
        // With a stored login, this button shows account details instead of the registration form.
        click(settings, R.id.buttonRegAccDetails);
        assertEquals("1234567890", text(settings, R.id.textViewAccountNumber));
        assertEquals("R 5000.00", text(settings, R.id.textViewCreditLimit));
        assertEquals("R 1200.00", text(settings, R.id.textViewCurrentBalance));
        // Available credit is the limit less the balance: 5000.00 − 1200.00 gives 3800.00.
        assertEquals("R 3800.00", text(settings, R.id.textViewCreditAvailable));
        assertEquals("R 350.00", text(settings, R.id.textViewInstallmentAmount));
        assertEquals("R 350.00", text(settings, R.id.textViewInstallmentDue));
        assertEquals("2500", text(settings, R.id.textThankUPoints));

        // Switches the stored login to another profile while the screen stays open. Refresh then
        // reloads with it, and the test expects a validation-error dialog instead of figures.
        SettingsLogic.UpdateUserLoginDetails("sipho@example.com", "secret2", settings);
        click(settings, R.id.buttonRefresh);
        assertEquals("Account Validation Error", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void accountDetailsThatCannotBeLoadedSaySo() throws Exception {
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        SettingsActivity settings = settings();
        // The service is stopped after the tab has opened and before the tap, so only the account
        // lookup finds it down.
        service.stop();
        click(settings, R.id.buttonRegAccDetails);
        assertEquals("There was an error when retrieving your account details. Please try again later.", alertMessage());
    }

    private void fillRegistration(SettingsActivity settings, String cellNo) {
        type(settings, R.id.textRegUsername, "lebo@example.com");
        type(settings, R.id.textRegPassword, "pw");
        type(settings, R.id.textRegCellNo, cellNo);
        type(settings, R.id.textRegFirstName, "Lebo");
        type(settings, R.id.textRegSurname, "Dube");
        type(settings, R.id.textRegAccNo, "99887766");
        click(settings, R.id.buttonRegister);
    }

    @Test
    public void registerRefusesAnInvalidFormGivesTheReferenceAndStoresTheLogin() throws Exception {
        // A user who logged out earlier.
        SettingsLogic.InsertLoginDetails("thandi@example.com", "secret1", RuntimeEnvironment.getApplication());
        SettingsLogic.Logout(RuntimeEnvironment.getApplication());
        SettingsActivity settings = settings();
        // Logged out, the same button opens the registration form instead of account details.
        click(settings, R.id.buttonRegAccDetails);
        // A cell number of "082 123" is expected to fail validation; only the start of the message
        // is compared.
        fillRegistration(settings, "082 123");
        assertTrue(alertMessage().startsWith("Registration has failed due to empty/invalid fields"));

        // The same form with a ten-digit cell number succeeds. The message names the person and
        // the reference, and a login is stored as well.
        fillRegistration(settings, "0821234567");
        assertEquals("Registration successful.Account request logged for Lebo Dube, your reference number is REF1001", alertMessage());
        assertTrue(SettingsLogic.CheckLoginStatus(settings));

        // Refused by the service: it says so and keeps the form.
        click(settings, R.id.buttonRegAccDetails);
        // The same details, email address included, are sent a second time.
        fillRegistration(settings, "0821234567");
        assertEquals("Registration has failed, Please try again later", alertMessage());
        assertNotNull(settings.findViewById(R.id.textRegUsername));
    }

    @Test
    public void webPagesLoadTheirAddressesAndBackReturnsToTheButtons() {
        SettingsActivity settings = settings();
        int[] buttons = { R.id.buttonHelp, R.id.buttonFeedback, R.id.buttonTandC };
        int[] pages = { R.string.helpUri, R.string.feedbackUri, R.string.tAndCUri };
        // buttons and pages pair by index: Help with helpUri, Feedback with feedbackUri, and the
        // T&C button with tAndCUri.
        for (int i = 0; i < buttons.length; i++) {
            click(settings, buttons[i]);
            assertEquals(settings.getString(pages[i]), shadowOf((WebView) settings.findViewById(R.id.webViewSettings)).getLastLoadedUrl());
            // Back removes the web view and brings the buttons back, so the next pass of the loop
            // can click its own button.
            settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertNull(settings.findViewById(R.id.webViewSettings));
            assertNotNull(settings.findViewById(buttons[i]));
        }
    }

    @Test
    public void favouriteStoreButtonOpensTheStoreLocatorTab() {
        SettingsActivity settings = settings();
        click(settings, R.id.buttonFavStore);
        // The favourite-store button leaves settings for the store locator tab, so main's current
        // activity is expected to change to the brand selector.
        assertEquals(BrandSelectorActivity.class, main.getCurrentActivity().getClass());
    }

    @Test
    public void breadcrumbTapReturnsToTheButtonsAndLeavesSettingsOpen() {
        SettingsActivity settings = settings();
        click(settings, R.id.buttonHelp);
        // The breadcrumb is taken as the first child of the web view's parent, and it must read
        // Settings.
        Button breadcrumb = (Button) ((android.view.ViewGroup) settings.findViewById(R.id.webViewSettings).getParent()).getChildAt(0);
        assertEquals("Settings", breadcrumb.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A press alone must leave the page open; only the release that completes the tap closes
        // it.
        breadcrumb.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle();
        assertNotNull(settings.findViewById(R.id.webViewSettings));
        breadcrumb.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        // Going back to the buttons happens inside the same activity, which must not be finishing.
        assertFalse(settings.isFinishing());
        assertNull(settings.findViewById(R.id.webViewSettings));
        assertNotNull(settings.findViewById(R.id.buttonHelp));
    }
}

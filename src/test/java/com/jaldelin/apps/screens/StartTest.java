/*
 * Checks the app's start-up from a pre-seeded old Stores database. It writes version 10 into that
 * database, starts the launcher, then requires that the database reads version 11 and that the
 * five tabs carry the expected labels in order. Each tab must also host its expected activity,
 * which is checked by switching to it and settling.
 */
package com.jaldelin.apps.screens;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jaldelin.apps.data.JaldelinSqLiteHelper;
import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.screens.home.HomeActivity;
import com.jaldelin.apps.screens.search.ScanActivity;
import com.jaldelin.apps.screens.settings.SettingsActivity;
import com.jaldelin.apps.screens.storelocator.BrandSelectorActivity;
import com.jaldelin.apps.screens.wishlist.WishlistActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends HostedApp {

    @Test
    public void startMigratesOldStoresAndShowsTheFiveTabsInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // The open below has no create flag, so the test relies on this constructor leaving a
        // Stores database file on disk.
        new JaldelinSqLiteHelper("Stores", app);
        SQLiteDatabase stores = SQLiteDatabase.openDatabase(app.getDatabasePath("Stores").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Marks the database as one version older, so start-up has to upgrade it to 11.
        stores.setVersion(10);
        stores.close();

        mainscreen main = startApp();

        stores = SQLiteDatabase.openDatabase(app.getDatabasePath("Stores").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(11, stores.getVersion());
        stores.close();
        TabWidget tabs = main.getTabHost().getTabWidget();
        String[] labels = { "Home", "Search", "Wishlist", "Store Locator", "Settings" };
        Class<?>[] screens = { HomeActivity.class, ScanActivity.class, WishlistActivity.class, BrandSelectorActivity.class, SettingsActivity.class };
        assertEquals(5, tabs.getTabCount());
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(labels[tab], ((TextView) tabs.getChildTabViewAt(tab).findViewById(android.R.id.title)).getText().toString());
            // Each switch also settles, so a tab's start-up work finishes before the next label is
            // checked.
            assertEquals(screens[tab], showTab(main, tab).getClass());
        }
    }
}

/*
 * Builds the tab host once in onCreate, after the data migration. Each activity and its breadcrumb
 * label go at the tab index that its integer resource gives. switchTab selects a tab; the
 * two-argument form first sets the static readValues flag. That flag and selectedWishlistItem are
 * state shared by every screen in the process.
 */
package com.jaldelin.apps.screens;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.jaldelin.apps.R;
import com.jaldelin.apps.data.JaldelinSqLiteHelper;
import com.jaldelin.apps.data.user.WishListItem;
import com.jaldelin.apps.screens.home.HomeActivity;
import com.jaldelin.apps.screens.search.ScanActivity;
import com.jaldelin.apps.screens.settings.SettingsActivity;
import com.jaldelin.apps.screens.storelocator.BrandSelectorActivity;
import com.jaldelin.apps.screens.wishlist.WishlistActivity;

/**
 * The launcher: one tab per screen, each at the index its R.integer *_tab value gives. The
 * wishlist hands an item to the search tab through readValues and selectedWishlistItem.
 */
public class mainscreen extends TabActivity {

	/**
	 * Static, so other screens can set and read it without a reference to this activity.
	 */
	public static boolean readValues = false;
	public static WishListItem selectedWishlistItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Stores data must be current before any tab reads it.
		JaldelinSqLiteHelper.dataMigrate(this);

		Class<?>[] screens = new Class<?>[5];
		int[] labels = new int[5];
		int[][] tabs = {
				{ R.integer.home_tab, R.string.bCrumbHome },
				{ R.integer.search_tab, R.string.bCrumbSearch },
				{ R.integer.wishlist_tab, R.string.bCrumbWishlist },
				{ R.integer.storeLocator_tab, R.string.bCrumbstoreLocator },
				{ R.integer.settings_tab, R.string.bCrumbSettings } };
		Class<?>[] activities = { HomeActivity.class, ScanActivity.class, WishlistActivity.class,
				BrandSelectorActivity.class, SettingsActivity.class };
		// Each resource index must be 0 to 4 and differ from the others, or a slot stays null and
		// addTab fails on it. For example, if search_tab is 1, ScanActivity and bCrumbSearch go to
		// slot 1.
		for (int i = 0; i < tabs.length; i++) {
			int index = getResources().getInteger(tabs[i][0]);
			screens[index] = activities[i];
			labels[index] = tabs[i][1];
		}

		TabHost tabHost = getTabHost();
		for (int i = 0; i < screens.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(screens[i].getSimpleName())
					.setIndicator(getString(labels[i]))
					.setContent(new Intent(this, screens[i])));
		}
	}

	public void switchTab(int tab) {
		getTabHost().setCurrentTab(tab);
	}

	public void switchTab(int tab, boolean readValues) {
		mainscreen.readValues = readValues;
		switchTab(tab);
	}
}

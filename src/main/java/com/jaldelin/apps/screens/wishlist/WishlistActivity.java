/*
 * Shows the user's saved wishlist and turns it into an order at the favourite store.
 * LoadWishlistScreen fills a list from BasketLogic and resets the screen-state preferences. The
 * create-order button runs LoadCreateOrder, which looks up each barcode off the UI thread and
 * keeps priced items, then CreateOrder and DisplayOrderTotal fill the order list and total. The
 * place-order button builds OrderItem records and runs PlacingOrder, and PostPlaceOrder reads its
 * response. Steps hand data along in fields: validOrderItems, the static OrderAdapter and
 * priceLabel, orderItems, and response.
 */
package com.jaldelin.apps.screens.wishlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.CatalogueItem;
import com.jaldelin.apps.core.OrderItem;
import com.jaldelin.apps.data.user.WishListItem;
import com.jaldelin.apps.listlogic.CreateOrderAdapter;
import com.jaldelin.apps.logic.AlertViewer;
import com.jaldelin.apps.logic.BasketLogic;
import com.jaldelin.apps.logic.SearchLogic;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.logic.WordFormatter;
import com.jaldelin.apps.screens.ProgressActivityDialog;
import com.jaldelin.apps.screens.mainscreen;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

public class WishlistActivity extends Activity {
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	CatalogueItem[] CatOrderItems;
	private LinearLayout mainLayout;
	private SearchLogic searchLogic;

	/**
	 * Holds the items behind the displayed names, refreshed on every load or delete, so
	 * context-menu actions can map a tapped row back to its item.
	 */
	WishListItem[] m_wishlist = null;
	ProgressActivityDialog dialog;
	ArrayAdapter<String> adapter = null;
	String selectedWord = "";
	/**
	 * True while the create-order view replaces the list; the back key checks it to return to the
	 * list rather than leave.
	 */
	private Boolean inSubScreen = false;
	/**
	 * Static so the static total methods can read the current order rows; it is replaced each time
	 * CreateOrder runs.
	 */
	public static CreateOrderAdapter OrderAdapter;
	public ListView list = null;
	/**
	 * Written by LoadCreateOrder in the background and read by CreateOrder only after that task
	 * finishes.
	 */
	Vector<CatalogueItem> validOrderItems;
	public static TextView priceLabel;
	/**
	 * Built in the order confirmation dialog and then read by PlacingOrder, so it must be set
	 * before that task starts.
	 */
	OrderItem[] orderItems;
	/**
	 * Raw result of placing an order, written by PlacingOrder and parsed by PostPlaceOrder.
	 */
	String response = "";

	WordFormatter wordFormatter = new WordFormatter(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wishlistlayout);
		mainLayout = (LinearLayout) this
				.findViewById(R.id.wishlistLinearLayout);
		LoadWishlistScreen();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session for each start, paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.FlurryApiKey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the view and reloads on every return to the foreground, which also drops any
		// open create-order view.
		setContentView(R.layout.wishlistlayout);
		mainLayout = (LinearLayout) this
				.findViewById(R.id.wishlistLinearLayout);
		LoadWishlistScreen();

	}

	/**
	 * Binds the wishlist view's button and list and fills the list; callers must have put the
	 * wishlist layout in place first or the lookups find nothing.
	 */
	public void LoadWishlistScreen() {
		Button btnCreateOrder;
		ListView lvWishlist;

		btnCreateOrder = (Button) this.findViewById(R.id.btnCreateOrder);
		lvWishlist = (ListView) this.findViewById(R.id.lvWishlistItems);
		btnCreateOrder.setOnClickListener(mCreateOrder);

		this.registerForContextMenu(lvWishlist);

		// Activity-private preferences: clearing section and page here marks that the user is back
		// on the plain list.
		settings = getPreferences(MODE_PRIVATE);
		editor = settings.edit();
		editor.putString("currentSection", "");
		editor.putString("previousPage", "");
		editor.putBoolean("inSubScreen", false);
		editor.commit();
		inSubScreen = false;

		lvWishlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// A plain tap opens the same context menu as a long press, so both give
						// the delete and view actions.
						arg1.showContextMenu();
					}
				});

		// Any failure while reading the wishlist is swallowed, leaving the list with whatever
		// adapter it had.
		try {
			WishListItem[] wishlist = BasketLogic
					.GetWishListIems(WishlistActivity.this);
			String[] strwishlistNames = new String[wishlist.length];

			m_wishlist = wishlist;

			int count = 0;
			for (WishListItem wishListItem : wishlist) {
				// Each row reads as the capitalized short name, a space, then the long
				// description; onContextItemSelected rebuilds this text to find the item.
				strwishlistNames[count] = wordFormatter.capitalize(wishListItem.getShortName())+ " "+wishListItem.getLongdescription();
				count++;
			}

			adapter = new ArrayAdapter<String>(WishlistActivity.this,
					android.R.layout.simple_list_item_1, strwishlistNames);

			lvWishlist.setAdapter(adapter);
		} catch (Exception e1) {
		}

	}

	/**
	 * Checks login and favourite store, then swaps the view for the create-order layout and starts
	 * the lookup task; if a check throws, its flag stays false and the error alert shows.
	 */
	public View.OnClickListener mCreateOrder = new View.OnClickListener() {
		public void onClick(View v) {

			boolean isLoggedIn = false;
			boolean isFavouriteStoreSet = false;

			BasketLogic basket = new BasketLogic();
			try {
				isLoggedIn = basket
						.CheckLoginStatus(WishlistActivity.this);
				isFavouriteStoreSet = basket
						.CheckFavouriteStoreSelected(WishlistActivity.this);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// All three must hold: at least one wishlist item, a logged-in user and a chosen
			// favourite store.
			if (m_wishlist.length > 0 && isLoggedIn && isFavouriteStoreSet) {

				inSubScreen = true;

				settings = getPreferences(MODE_PRIVATE);
				editor = settings.edit();
				editor.putString("currentSection", "wishlistSection");
				editor.putString("previousPage", "placeOrderPage");
				editor.commit();

				mainLayout.removeAllViews();
				mainLayout.addView(getLayoutInflater().inflate(
						R.layout.createorderlayout, null));

				// The task's onPostExecute runs only after this handler returns, so priceLabel
				// below is already set when DisplayOrderTotal uses it.
				new LoadCreateOrder().execute();

			} else {
				AlertDialog alert = AlertViewer.Alerter("Error:", WishlistActivity.this
						.getString(R.string.wishlist_Add_Items), "OK", "",
						WishlistActivity.this);
				alert.show();
			}

			// Looked up in the create-order layout inflated above; DisplayOrderTotal writes the
			// total into it.
			priceLabel = (TextView) WishlistActivity.this
					.findViewById(R.id.txtOrderTotalRandAmount);

		}
	};

	/**
	 * Shows the looked-up items in the order list and warns when items were dropped; wishlist is
	 * the array LoadCreateOrder read, used only to compare counts.
	 */
	public void CreateOrder(WishListItem[] wishlist) {

		try {

			try {
				CatOrderItems = new CatalogueItem[validOrderItems.size()];
				validOrderItems.copyInto(CatOrderItems);
				list = (ListView) this.findViewById(R.id.lvCreateOrder);
				OrderAdapter = new CreateOrderAdapter(this, CatOrderItems);

				list.setAdapter(OrderAdapter);

				Button btnPlaceOrder = (Button) this
						.findViewById(R.id.btnPlaceOrder);
				btnPlaceOrder.setOnClickListener(mPlaceOrder);

				if (CatOrderItems.length > 0) {
					// A count mismatch means lookup dropped some items, e.g. 5 wishlist items but
					// 3 priced ones shows the removal warning.
					if (wishlist.length != CatOrderItems.length) {
						AlertDialog alert = AlertViewer.Alerter("Warning",
								WishlistActivity.this
										.getString(R.string.wishlist_Some_Items_Removed), "OK", "",
								WishlistActivity.this);
						alert.show();
					}
				} else {

					AlertDialog alert = AlertViewer
							.Alerter("Error",
									"All items have been removed from your basket as they are On Sale, please add items and try again.",
									"OK", "", this);
					alert.show();
					// With nothing left to order, the preferences are cleared and the plain
					// wishlist is rebuilt, as on a load error.
					editor = settings.edit();
					editor.putString("currentSection", "");
					editor.putString("previousPage", "");
					editor.commit();
					mainLayout.removeAllViews();
					mainLayout.addView(getLayoutInflater().inflate(
							R.layout.wishlistlayout, null));
					LoadWishlistScreen();

				}

			} catch (Exception e) {
				// On failure the array holds one blank item so later code has an element to work
				// with.
				CatOrderItems = new CatalogueItem[] { new CatalogueItem() };
				AlertDialog alert = AlertViewer.Alerter("Error", WishlistActivity.this
						.getString(R.string.wishlist_No_Items_Added), "OK",
						"", WishlistActivity.this);
				alert.show();
			}
		} finally {

		}
	}

	public static void DisplayOrderTotal() {
		// The quoted prefix is printed as is and the separator is fixed to '.', whatever the
		// locale: 399.98 gives "R 399.98" and 5 gives "R 5.00".
		DecimalFormat df = new DecimalFormat("'R '0.00");
		DecimalFormatSymbols custom = new DecimalFormatSymbols();
		custom.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(custom);

		priceLabel.setText(df.format(CalculateTotal()));
	}

	/**
	 * Sums price times quantity over the adapter's current rows, so it reflects any edits the
	 * adapter holds.
	 */
	public static double CalculateTotal() {
		CatalogueItem[] catItem = new CatalogueItem[OrderAdapter.getCount()];
		double quantity = 0;
		double Total = 0;

		for (int i = 0; i < OrderAdapter.getCount(); i++) {
			catItem[i] = (CatalogueItem) OrderAdapter.getItem(i);
			quantity = 1;
			try {
				// Quantity is the long description read as a number; when it isn't one the parse
				// throws and quantity stays 1. Price 150 with "2" gives 300, with "M/L Red" gives
				// 150.
				quantity = Double.parseDouble(catItem[i].GetLongDescription());
			} catch (Exception e) {

			}
			double price = catItem[i].GetPrice();
			Total = Total + (price * quantity);
		}

		return Total;
	}

	/**
	 * Looks up each wishlist barcode at the favourite store in the background, keeping only items
	 * priced at 1 or more in validOrderItems, then builds the order screen on the UI thread.
	 */
	private class LoadCreateOrder extends AsyncTask<String, Void, Void> {
		WishListItem[] wishlist;
		private String Error;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressActivityDialog(mainLayout.getContext());
			dialog.ShowLoader();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				wishlist = BasketLogic
						.GetWishListIems(WishlistActivity.this);
				searchLogic = new SearchLogic(WishlistActivity.this);
				validOrderItems = new Vector<CatalogueItem>();

				// One network lookup per item; an exception stops the loop and keeps the items
				// added so far.
				for (int i = 0; i < wishlist.length; i++) {
					CatalogueItem lookedUpItem = searchLogic.LookupBarcode(
							wishlist[i].getBarcode(),
							searchLogic.GetStoreLocations()
									.GetFavouriteStoreCode(),
							WishlistActivity.this);
					if (lookedUpItem.GetPrice() >= 1) {
						String strDescription = "";
						if (!lookedUpItem.GetSize1().equals("")
								|| lookedUpItem.GetSize1().equals(null)
								|| lookedUpItem.GetSize1().equals("anyType{}")) {
							// The long description is built from size 1, then "/" and size 2, then
							// a space and colour; sizes "M" and "L" with colour "Red" give "M/L
							// Red".
							strDescription = lookedUpItem.GetSize1()
									.toString();
						}
						if (!lookedUpItem.GetSize2().equals("")
								|| lookedUpItem.GetSize2().equals(null)
								|| lookedUpItem.GetSize2().equals("anyType{}")) {
							strDescription = strDescription + "/"
									+ lookedUpItem.GetSize2().toString();
						}
						if (!lookedUpItem.GetColour().equals("")
								|| lookedUpItem.GetColour().equals(null)
								|| lookedUpItem.GetColour().equals("anyType{}")) {
							strDescription = strDescription + " "
									+ lookedUpItem.GetColour().toString();
						}

						lookedUpItem.SetLongDescription(strDescription);

						validOrderItems.addElement(lookedUpItem);
					}

				}

			} catch (Exception e) {
				// The message is kept for onPostExecute, since alerts can only be shown on the UI
				// thread.
				Error = e.getMessage();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog.RemoveLoader();
			// A non-null message means the lookup failed: show it, clear the section preferences
			// and go back to the plain wishlist.
			if (Error != null) {
				AlertDialog alert = AlertViewer.Alerter("Error", Error, "OK", "",
						WishlistActivity.this);
				alert.show();
				editor = settings.edit();
				editor.putString("currentSection", "");
				editor.putString("previousPage", "");
				editor.commit();
				mainLayout.removeAllViews();
				mainLayout.addView(getLayoutInflater().inflate(
						R.layout.wishlistlayout, null));
				LoadWishlistScreen();
			} else {
				// Views are changed on the UI thread, so the store shows here.
				TextView deliverTo = (TextView) WishlistActivity.this
						.findViewById(R.id.txtDeliverTo);
				deliverTo.setText("To be delivered to "
						+ searchLogic.GetStoreLocations()
								.GetFavouriteStoreName());
				// CreateOrder must run first because DisplayOrderTotal reads the OrderAdapter it
				// creates.
				CreateOrder(wishlist);
				DisplayOrderTotal();
			}

		}
	}

	/**
	 * Returns true only for an active, connected network that isn't roaming.
	 */
	public static boolean haveInternet(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.isRoaming()) {
			// no internet while roaming
			return false;
		}
		return true;

	}

	public View.OnClickListener mPlaceOrder = new View.OnClickListener() {

		public void onClick(View v) {

			final ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// A device without one of the radios has no network info for it.
			android.net.NetworkInfo.State mobile = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState(); // mobile

			android.net.NetworkInfo.State wifi = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI) == null ? null : conMan.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState(); // wifi

			// Placing an order needs mobile or wifi to be connected; a missing radio gives null,
			// which counts as not connected.
			if (mobile != NetworkInfo.State.CONNECTED
					&& wifi != NetworkInfo.State.CONNECTED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						WishlistActivity.this);
				builder.setMessage(
						"Application requires an internet connection, please enable your mobile network or WIFI.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// The current rows are copied into a final array here so the confirmation listener
				// below can read them.
				final CatalogueItem[] catItem = new CatalogueItem[OrderAdapter
						.getCount()];

				for (int i = 0; i < OrderAdapter.getCount(); i++) {
					catItem[i] = (CatalogueItem) OrderAdapter.getItem(i);

				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						WishlistActivity.this);
				builder.setMessage(
						"You are about to place an order for your selected items. Please note that Northgate Stores will not charge your account until we have confirmed stock and your pick up store. If you do not receive a confirmation sms within 8 hours, please contact our Fashion Hotline on: 0800 555 0100. Click 'ok' to proceed or 'cancel' to cancel this order.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										try {

											// Quantity comes from each row's long description as
											// an integer; if any value fails to parse, the catch
											// below swallows it and no order is sent.
											orderItems = new OrderItem[OrderAdapter
													.getCount()];

											for (int i = 0; i < OrderAdapter
													.getCount(); i++) {
												orderItems[i] = new OrderItem(
														(float) catItem[i]
																.GetPrice(),
														Integer.parseInt(catItem[i]
																.GetLongDescription()),
														catItem[i]
																.GetSkuCode());
											}

											// The network call starts only when there is at least
											// one row.
											if (orderItems.length > 0) {
												new PlacingOrder().execute();
											}

										} catch (Exception e) {

										}
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}

		}

	};

	/**
	 * Sends orderItems through BasketLogic in the background, stores the reply in response, and
	 * reports errors or hands off to PostPlaceOrder on the UI thread.
	 */
	private class PlacingOrder extends AsyncTask<String, Void, Void> {
		private String Error;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressActivityDialog(mainLayout.getContext());
			dialog.ShowLoader();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				response = BasketLogic.PlaceAnOrder(orderItems,
						WishlistActivity.this);
			} catch (Exception e) {
				Error = e.getMessage();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog.RemoveLoader();
			if (Error != null) {
				// This one server message gets the localized not-logged-in text; any other message
				// is shown as it is.
				if (Error.equals("User details not present in database")) {
					AlertDialog alert = AlertViewer.Alerter("Error",
							WishlistActivity.this
									.getString(R.string.wishlist_Not_Logged_In),
									"OK", "", WishlistActivity.this);
					alert.show();
				} else {
					AlertDialog alert = AlertViewer.Alerter("Error", Error, "OK", "",
							WishlistActivity.this);
					alert.show();
				}
			} else {
				PostPlaceOrder();
			}

		}
	}

	/**
	 * Reads the stored response, shows the result and, on success, returns to the wishlist view.
	 */
	public void PostPlaceOrder() {
		if (SettingsLogic.IsResponseSuccessful(response, this)) {
			String refNo = SettingsLogic.RetrieveReferenceNumber(response,
					WishlistActivity.this);
			String datePart = SettingsLogic
					.RetrieveDateFromReferenceNumber(response);

			// Order number and date lines appear only when the response yields non-empty values
			// for them.
			AlertDialog alert = AlertViewer.Alerter(
					"Results:",
					"Your order was placed successfully and is being processed."
							+ (refNo.length() == 0 ? "" : "\nOrder number: "
									+ refNo)
							+ (datePart.length() == 0 ? ""
									: "\nDate: " + datePart), "OK", "", this);
			alert.show();

			inSubScreen = false;
			mainLayout.removeAllViews();
			mainLayout.addView(getLayoutInflater().inflate(R.layout.wishlist,
					null));
			LoadWishlistScreen();
		} else {
			AlertDialog alert = AlertViewer.Alerter("Order unsuccessful.",
					"There was an error placing your order, Please try again later.", "OK", "",
					WishlistActivity.this);
			alert.show();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Only the wishlist list gets a menu; the row text becomes the header and is kept in
		// selectedWord.
		if (v.getId() == R.id.lvWishlistItems) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			selectedWord = ((TextView) info.targetView).getText().toString();
			menu.setHeaderTitle(selectedWord);
			String[] menuItems = getResources().getStringArray(R.array.menu);
			for (int i = 0; i < menuItems.length; i++) {
				// Each item's id and order equal its index in the string array;
				// onContextItemSelected matches items by title.
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		String wishlistItem = adapter.getItem(info.position);
		ListView lvWishlistItems = (ListView) findViewById(R.id.lvWishlistItems);

		try {
			WishListItem wishItem = null;
			// Matching ignores case, so "Shirt blue" on screen matches a short name "shirt"; with
			// duplicates the last match wins, and wishItem stays null if none match.
			for (WishListItem wItem : m_wishlist) {
				if ((wItem.getShortName()+" "+wItem.getLongdescription()).toLowerCase().equals(
						wishlistItem.toLowerCase())) {
					wishItem = wItem;
				}
			}

			// The actions are chosen by comparing menu titles with these exact strings.
			if (item.getTitle().toString().equals("Delete Item")) {
				if (wishItem != null) {
					BasketLogic.DeleteWishListItem(wishItem,
							WishlistActivity.this);
				} else {
					Toast.makeText(WishlistActivity.this,
							getString(R.string.wishlist_No_Items_To_Delete),
							Toast.LENGTH_SHORT).show();
				}

				// After a delete the list is read again and the adapter rebuilt, so m_wishlist and
				// the rows stay in step.
				WishListItem[] wishlist = BasketLogic
						.GetWishListIems(WishlistActivity.this);
				String[] strwishlistNames = new String[wishlist.length];

				m_wishlist = wishlist;

				int count = 0;
				for (WishListItem wishListItem : wishlist) {
					strwishlistNames[count] = wordFormatter.capitalize(wishListItem.getShortName())+ " "+wishListItem.getLongdescription();
					count++;
				}

				adapter = new ArrayAdapter<String>(WishlistActivity.this,
						android.R.layout.simple_list_item_1, strwishlistNames);

				lvWishlistItems.setAdapter(adapter);
			} else if (item.getTitle().toString().equals("View Item")) {

				// The parent must be mainscreen; the chosen item goes in its static field before
				// the search tab opens.
				mainscreen parentActivity = (mainscreen) this
						.getParent();
				mainscreen.selectedWishlistItem = wishItem;

				parentActivity.switchTab(this.getResources().getInteger(
						R.integer.search_tab), true);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In the create-order view, back returns to the wishlist and resets inSubScreen.
			if (inSubScreen) {
				inSubScreen = false;
				mainLayout.removeAllViews();
				mainLayout.addView(getLayoutInflater().inflate(
						R.layout.wishlist, null));
				LoadWishlistScreen();
			} else
				super.onKeyDown(keyCode, event);

		}
		// Back is always reported as handled; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}

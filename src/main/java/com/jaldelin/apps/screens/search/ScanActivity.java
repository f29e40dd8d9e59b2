/*
 * Looks up a catalogue item by camera barcode scan, typed text or a recent search, then shows its
 * name, size and colour, stock and price at one store. GetData takes the store code from either
 * the closest store or the saved favourite, according to two checkboxes that are kept mutually
 * exclusive. It then swaps the scan layout for the results layout inside mainLayout and starts
 * LoadSearch, whose result LoadSearchScreen displays and records as a recent search. A four-icon
 * list on the result offers add to basket, nearby stock, size variants and a Facebook feed post.
 * Fields carry state between these steps, and the activity-private "currentSection"/"previousPage"
 * preferences tell onKeyDown what back should do.
 */
package com.jaldelin.apps.screens.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.jaldelin.apps.R;
import com.jaldelin.apps.core.CatalogueItem;
import com.jaldelin.apps.data.stores.Store;
import com.jaldelin.apps.data.user.RecentSearch;
import com.jaldelin.apps.data.user.WishListItem;
import com.jaldelin.apps.listlogic.LazyAdapter;
import com.jaldelin.apps.listlogic.VariantsListAdapter;
import com.jaldelin.apps.logic.AlertViewer;
import com.jaldelin.apps.logic.BasketLogic;
import com.jaldelin.apps.logic.DirectionLogic;
import com.jaldelin.apps.logic.SearchLogic;
import com.jaldelin.apps.logic.StoreLocation;
import com.jaldelin.apps.logic.WordFormatter;
import com.jaldelin.apps.screens.ProgressActivityDialog;
import com.jaldelin.apps.screens.mainscreen;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.flurry.android.FlurryAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends Activity {
	/**
	 * Only this code is used to start the scanner; onActivityResult hands every other request code
	 * to the Facebook login callback.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	/**
	 * True while a result layout fills mainLayout; onKeyDown reads it to decide whether back stays
	 * in the activity.
	 */
	private Boolean inSubScreen = false;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    LazyAdapter adapter;
    ListView list;
    TextView txtItemName;
    TextView txtItemDescription;
    TextView txtItemCount;
    TextView txtPrice;
    /**
     * Written by GetData and by the favourite-store checkbox listener, and read on LoadSearch's
     * background thread, so it must be set before GetCatalogueItem runs.
     */
    String nearestStoreCode = "";
    String contents = "";
    /**
     * Set when a size variant is picked so that LoadSearchScreen shows that variant's price once;
     * it is reset to "" after use.
     */
    String selectedPrice = "";
    private Camera.Size mSize;
	/**
	 * The item on screen; the basket, nearby stock, variants, Facebook post and back handling all
	 * read it.
	 */
	CatalogueItem catalogueItem = new CatalogueItem();
	CatalogueItem[] catalogueItems = null;
	CatalogueItem[] newCatalogueItems = null;
	ProgressDialog myProgressDialog = null;
	/**
	 * Shared by all three AsyncTasks; each onPreExecute replaces it, and the matching post or
	 * cancel step removes it.
	 */
	ProgressActivityDialog dialog;
	String storeName = "";
	WordFormatter wordFormatter = new WordFormatter();
	private Context mContext;
	private LinearLayout mainLayout;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	private FaceBookListener postListener;
	private Dialog fbLoginDialog;
	private SharedPreferences sharedPrefs;
    private static final String[] PERMS = new String[]{"publish_stream"};
    private ProgressBar pb;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.scanlayout);
        postListener = new FaceBookListener();
        
        LoadScanScreen();
        
        // mainscreen hands over a wish-list item through static fields. Clearing
        // selectedWishlistItem here stops the onResume that follows onCreate from running the same
        // lookup again.
        if (mainscreen.readValues == true)
        {
        	GetData(mainscreen.selectedWishlistItem.getBarcode());
        	mainscreen.selectedWishlistItem = null;
        }
        
	}


	@Override
	protected void onStart() {
	       super.onStart();
	       FlurryAgent.onStartSession(this, getString(R.string.FlurryApiKey));
	}
	   
	@Override
	protected void onStop() {
	       super.onStop();
	       FlurryAgent.onEndSession(this);
	}
		
	@Override
	public void onResume() {
		// Rebuilds the scan screen and looks up the item when another screen left a wish-list item
		// to show after this activity was already created.
		super.onResume();
        postListener = new FaceBookListener();

		if (mainscreen.readValues == true &&  mainscreen.selectedWishlistItem != null)
		{
	        setContentView(R.layout.scanlayout);
	        LoadScanScreen();
        	GetData(mainscreen.selectedWishlistItem.getBarcode());
        	mainscreen.selectedWishlistItem = null;
		}
	}
	
	/**
	 * Inflates the scan layout into mainLayout, resets the navigation preferences to "no section",
	 * wires all scan-screen listeners and fills the recent-search list. These preferences come
	 * from getPreferences, a file private to this activity, and are separate from the
	 * "Preferences" file used for the camera notice.
	 */
	public void LoadScanScreen() {

		mainLayout = (LinearLayout) findViewById(R.id.scanLinearLayout);
        mainLayout.removeAllViews();
        mainLayout.addView(getLayoutInflater().inflate(R.layout.scan, null));
        
		settings = getPreferences(MODE_PRIVATE);
		editor = settings.edit();
		editor.putString("currentSection", "");
		editor.putString("previousPage", "");
		editor.putBoolean("inSubScreen", false);
		editor.commit();
		this.inSubScreen = false;

		ImageButton btnScan;
		btnScan = (ImageButton) findViewById(R.id.btnScan);
		final EditText tboSearch = (EditText)findViewById(R.id.tboSearch);
		final  CheckBox chkMyLocation = (CheckBox)findViewById(R.id.chkMyLocation);
		final  CheckBox chkFavStore = (CheckBox)findViewById(R.id.chkFavStore);
		final ListView lvRecent = (ListView)findViewById(R.id.lvRecentSearches);

		// Together with the favourite listener, this makes the two boxes behave like radio
		// buttons. setChecked notifies listeners only when the state actually changes. For
		// example, ticking My Location unticks the favourite box, and that listener's else branch
		// sets My Location true again, which is already true, so the chain stops.
		chkMyLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			   public void onCheckedChanged(CompoundButton buttonView,
			     boolean isChecked) {
				   if(chkMyLocation.isChecked())
				   {
					   chkFavStore.setChecked(false);
					   chkMyLocation.setChecked(true);
				   }
				   else
				   {
					   chkFavStore.setChecked(true);
					   chkMyLocation.setChecked(false);
				   }
			   }
			  });  
		
		chkFavStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			   public void onCheckedChanged(CompoundButton buttonView,
			     boolean isChecked) {
				   // Ticking the favourite box loads the saved favourite code. An exception from
				   // StoreLocation is swallowed and leaves nearestStoreCode as it was.
				   if(chkFavStore.isChecked())
				   {
						StoreLocation location;
						try {
							location = new StoreLocation(ScanActivity.this);
							nearestStoreCode = location.GetFavouriteStoreCode();
						} catch (Exception e) {
						}
						
						// With no favourite saved, the selection falls back to My Location and the
						// user is told to set a favourite store.
						if (nearestStoreCode == null)
						{
							chkFavStore.setChecked(false);
							chkMyLocation.setChecked(true);
							AlertDialog alert = AlertViewer.Alerter("Error",ScanActivity.this.getString(R.string.scan_Set_Favourite_Store),"OK","",ScanActivity.this);
							alert.show();
						}
						else{
							chkMyLocation.setChecked(false);
							chkFavStore.setChecked(true);
						}
	
				   }
				   else
				   {
					   // Unticking the favourite re-ticks My Location, and its listener clears the
					   // favourite box.
					   chkMyLocation.setChecked(true);
 
				   }
			   }
			  });  
		
		lvRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
			  // The list shows capitalised short names. Every stored entry whose short name equals
			  // the clicked text starts its own lookup.
			  String selectedFromList=  (String) lvRecent.getItemAtPosition(myItemInt);
				try {
					RecentSearch[]  recent = SearchLogic.GetRecentHistory(ScanActivity.this);
					for (RecentSearch recentSearch : recent) {
						String shortName = recentSearch.getShortName();
						
						 if(selectedFromList.equals(shortName))
						 {
							 GetData(recentSearch.getBarcode());	
						 }
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			});
		
	   final InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        tboSearch.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				 mgr.showSoftInput(tboSearch, InputMethodManager.SHOW_IMPLICIT);
				
			}
		});
        // The editor action hides the keyboard and treats the typed text as a barcode. Returning
        // false leaves the default action handling in place.
        tboSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	InputMethodManager imm = (InputMethodManager) ScanActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            	imm.hideSoftInputFromWindow(tboSearch.getWindowToken(),0);
            	GetData(tboSearch.getText().toString());
               return false;
            }
        });

		btnScan.setOnClickListener(mScan);
		
		try{
			 
			RecentSearch[] recent = SearchLogic.GetRecentHistory(this);
			
			// An empty history shows the get-started image in place of the list.
			if (recent.length == 0)
			{
				ListView list = (ListView) findViewById(R.id.lvRecentSearches);
				list.setVisibility(View.GONE);
				
				ImageView img = (ImageView) findViewById(R.id.getStartedImage); 
				img.setVisibility(View.VISIBLE);
			}
			else
			{
				ListView list = (ListView) findViewById(R.id.lvRecentSearches);
				list.setVisibility(View.VISIBLE);
				ImageView img = (ImageView) findViewById(R.id.getStartedImage); 
				img.setVisibility(View.GONE);
			}
	    // The names keep the history order, so list positions line up with the stored entries.
	    String[] strRecentNames = new String[recent.length];
		int count = 0;
		for (RecentSearch recentSearch : recent) {
			    strRecentNames[count] = wordFormatter.capitalize(recentSearch.getShortName());
		    	count ++;
		    }
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, strRecentNames);
		 
			lvRecent.setAdapter(adapter);
			
		}
		catch (Exception ex)
		{
			// Any failure while reading or showing the history is reported with the exception's
			// own message.
			AlertDialog alert = AlertViewer.Alerter("Error",ex.getMessage(),"OK","",ScanActivity.this);
			alert.show();

		}
	}	
	// Resolves the store from the current location or the favourite store, then looks up the barcode there
	public void GetData( String barcode)
	{
 
		StoreLocation location = null;
		CheckBox chkMyLocation = (CheckBox)findViewById(R.id.chkMyLocation);
		CheckBox chkFavStore = (CheckBox)findViewById(R.id.chkFavStore);
		if(chkMyLocation.isChecked()){
			// Cleared first, so a location that cannot be determined gives the alert below rather
			// than a lookup at the store of an earlier search.
			nearestStoreCode = "";
			try {
				location = new StoreLocation(this);
				location.GetClosestStore();
				nearestStoreCode = location.GetClosestStoreCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		else if(chkFavStore.isChecked())
		{
			
			// If the favourite lookup throws IOException, nearestStoreCode keeps its previous
			// value.
			try {
				location = new StoreLocation(this);
				nearestStoreCode = location.GetFavouriteStoreCode();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		try {
			
			// Both null and "" mean no store. The alert wording below depends on which checkbox is
			// ticked.
			if (nearestStoreCode != null && !nearestStoreCode.equals(""))
			{
			
				storeName = location.GetStoreNameByStoreCode(nearestStoreCode);
				// The results layout goes in before the lookup starts. LoadSearch builds its
				// loader from mainLayout's context, and LoadSearchScreen finds its views in this
				// layout.
				this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
	        	inSubScreen = true;
	        	mainLayout.removeAllViews();
	        	mainLayout.addView(getLayoutInflater().inflate(R.layout.searchresults, null));
	        	GetCatalogueItem(barcode);
			}
			else{
				if (chkMyLocation.isChecked())
				{
					AlertDialog alert = AlertViewer.Alerter("Error", "Could not determine your current location, please try again later or set your favourite store.","OK","",ScanActivity.this);
		    		alert.show();
				}
				else
				{
					AlertDialog alert = AlertViewer.Alerter("Error", "Could not find your favourite store, please go to the store locator and set your favourite store..","OK","",ScanActivity.this);
		    		alert.show();
				}
			}
			
		} catch (Exception e) {
			// Exceptions here are only printed, so the user sees no alert for them.
			e.printStackTrace();
		}
	}
	
	/**
	 * The camera notice appears until the user ticks "Don't show this message again". That choice
	 * is saved as showCameraNotice=false in the "Preferences" file, and after that the scanner
	 * opens directly.
	 */
	public View.OnClickListener mScan = new View.OnClickListener() {
		public void onClick(View v) {
			
            SharedPreferences settings = getSharedPreferences("Preferences", MODE_PRIVATE);
            boolean	ShowCameraMessage = settings.getBoolean("showCameraNotice", true);
            if(ShowCameraMessage == false){
            	Intent intent = new Intent(ScanActivity.this, ZBarScannerActivity.class);
	            startActivityForResult(intent, ScanActivity.ZBAR_SCANNER_REQUEST);
            }else{
        		
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ScanActivity.this);
                final CheckBox checkBox = new CheckBox(ScanActivity.this);
                TextView textView = new TextView(ScanActivity.this);
                textView.setText(getString(R.string.scanWarning));
                checkBox.setText("Don't show this message again.");

                LinearLayout linearLayout = new LinearLayout(ScanActivity.this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(textView);
                linearLayout.addView(checkBox);

                alertDialog.setView(linearLayout);
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The preference is written only when the user confirms with Ok. A
                                // dialog dismissed another way neither saves it nor opens the
                                // scanner.
                                if (checkBox.isChecked()) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("showCameraNotice", false);
                                    editor.commit();
                                }
                                Intent intent = new Intent(ScanActivity.this, ZBarScannerActivity.class);
                    	        startActivityForResult(intent, ScanActivity.ZBAR_SCANNER_REQUEST); 
                            }
                        });
                alertDialog.show();
            }

	    }
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
        // A cancelled scan returns something other than RESULT_OK and is ignored.
        if (requestCode == ZBAR_SCANNER_REQUEST) {
        	
            if (resultCode == RESULT_OK) {
           	    
            	// The scanner returns the decoded code in the SCAN_RESULT extra.
            	contents = intent.getStringExtra("SCAN_RESULT");
            	            	
            	if(!contents.equals("")){
            		
            		GetData(contents);
            	
            	}else{
            		// An empty scan result, like any other request code, is passed to the Facebook
            		// object to finish a login that getID started with authorize.
            		mFacebook.authorizeCallback(requestCode, resultCode, intent);
            	}            	
            	
                
            }
            
        }else{
        	
    		mFacebook.authorizeCallback(requestCode, resultCode, intent);
    		
        }
    
    }
	
	/**
	 * Runs asynchronously; the result reaches LoadSearchScreen through LoadSearch.onPostExecute.
	 */
	public void GetCatalogueItem(String barcode){
		new LoadSearch().execute(barcode);
	}
	
    /**
     * Needs the searchresults layout to be inflated already, because every findViewById here looks
     * in it. The preferences written here let back return to the scan screen.
     */
    public void LoadSearchScreen(CatalogueItem itemSearched){
        txtItemName = (TextView)findViewById(R.id.txtItemName);
        txtItemDescription = (TextView)findViewById(R.id.txtItemDescription);
        txtItemCount = (TextView)findViewById(R.id.txtItemCount);
        txtPrice = (TextView)findViewById(R.id.txtPrice);
        inSubScreen = true;
		settings = getPreferences(MODE_PRIVATE);
		editor = settings.edit();
		editor.putString("currentSection", "SearchSection");
		editor.putString("previousPage", "ScanPage");
		editor.commit();

		list=(ListView)findViewById(R.id.list);
		// mStrings holds four icons, and their positions 0 to 3 select the actions handled in the
		// click listener below.
		adapter = new LazyAdapter(this, mStrings);        
		list.setAdapter(adapter);

    	// Builds the description as size1, then "/" plus size2, then a space plus the colour. For
    	// example, "10", "12" and "Red" give "10/12 Red".
    	String strDescription = "";
    	if (itemSearched!= null){
	    	try {
				catalogueItem = itemSearched;
				txtItemName.setText(wordFormatter.capitalize(catalogueItem.GetShortName()));
				if (!catalogueItem.GetSize1().equals("") || catalogueItem.GetSize1().equals(null) || catalogueItem.GetSize1().equals("anyType{}"))
				{
					strDescription = catalogueItem.GetSize1().toString();
				}
				if (!catalogueItem.GetSize2().equals("") || catalogueItem.GetSize2().equals(null) || catalogueItem.GetSize2().equals("anyType{}"))
				{
					strDescription = strDescription + "/" + catalogueItem.GetSize2().toString();
				}
				if (!catalogueItem.GetColour().equals("") || catalogueItem.GetColour().equals(null) || catalogueItem.GetColour().equals("anyType{}"))
				{
					strDescription = strDescription + " " + catalogueItem.GetColour().toString();
				}
				txtItemCount.setText(Integer.toString(catalogueItem.GetStockOnHand()) + " available at " + wordFormatter.capitalize(storeName) + "*");
				txtItemDescription.setText(strDescription);
				
				// With no variant price pending, a catalogue price above 0.99 is shown with a '.'
				// separator whatever the locale, for example 12.5 as "R 12.50". Prices of 0.99 or
				// less show "On Sale".
				if (selectedPrice.equals("")){
					
					if (catalogueItem.GetPrice() > 0.99)
					{
						DecimalFormat df = new DecimalFormat("'R '0.00");
						DecimalFormatSymbols custom = new DecimalFormatSymbols();
						custom.setDecimalSeparator('.');
						df.setDecimalFormatSymbols(custom);
						txtPrice.setText(df.format(catalogueItem.GetPrice()));
					}
					else{
						txtPrice.setText("On Sale");
					}
					
				}
				else if ((!selectedPrice.equals("On Sale")) && (!selectedPrice.equals("0.0")))
				{
					// selectedPrice comes from String.valueOf(double). For example, "12.5" prints
					// as "R 12.50" and "5.0" as "R 05.00", because of the two-digit integer
					// pattern. "0.0" and "On Sale" show "On Sale".
					DecimalFormat df = new DecimalFormat("'R '00.00");
					DecimalFormatSymbols custom = new DecimalFormatSymbols();
					custom.setDecimalSeparator('.');
					df.setDecimalFormatSymbols(custom);

					txtPrice.setText(df.format(Double.parseDouble(selectedPrice)));
					selectedPrice = "";
				}
				else{
					txtPrice.setText("On Sale");
					selectedPrice = "";
				}
				
				// The recent entry stores capitalised text. The built description is also copied
				// onto catalogueItem so that later basket inserts carry it.
				RecentSearch recentSearch =  new RecentSearch();
		    	recentSearch.setBarcode(catalogueItem.GetBarcode());
		    	catalogueItem.SetLongDescription(strDescription);
		    	recentSearch.setLongdescription((wordFormatter.capitalize(strDescription)));
		    	recentSearch.setPrice(catalogueItem.GetPrice());
		    	recentSearch.setShortName(wordFormatter.capitalize(catalogueItem.GetShortName()));
		    	recentSearch.setSkuCode(catalogueItem.GetSkuCode());
		    	Date date =new Date();
		    	recentSearch.setTimeStamp(date);
	
			    int count = 0;
	
				RecentSearch[]  recent = SearchLogic.GetRecentHistory(this);
				for (RecentSearch recentS : recent) {
					
				         // Short names are compared without regard to case. The search is recorded
				         // only when no existing entry matches, which keeps the history free of
				         // repeats.
				         if(recentSearch.getShortName().toLowerCase().equals(recentS.getShortName().toLowerCase()))
				         {
				        	 count++;
				         }
				}
				if(count == 0)
				{
					SearchLogic.InsertRecentSearch(recentSearch,this);
				}
				
			} catch (Exception e1) {
				// Any exception while filling the screen or saving history is reported as the item
				// not being available.
				AlertDialog alert = AlertViewer.Alerter("Item not found","Product is not available at your selected store.","OK","",ScanActivity.this);
		    	alert.show();
			}
	        
    	}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
			  // The selection is compared with boxed ints, so a branch matches only when getItem
			  // returns an Integer equal to 0, 1, 2 or 3.
			  Object selectedFromList=  adapter.getItem(myItemInt);
				
				if (selectedFromList.equals(0))
				{

					
					// Adding to the basket needs more than two in stock and a price above 0.99.
					// For example, a stock of 2 gives the low-quantity alert, a stock of 0 gives
					// the not-added alert, and a stock of 5 at 0.50 also gives the not-added
					// alert.
					if (catalogueItem.GetStockOnHand() > 0)
					{
						if (catalogueItem.GetStockOnHand() > 2)
						{
							if (catalogueItem.GetPrice() > 0.99)
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
								builder.setTitle("Add to basket");
								builder.setMessage("Would you like to add " + wordFormatter.capitalize(catalogueItem.GetShortName()) + " to your basket?")
								       .setCancelable(false)
								       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								           public void onClick(DialogInterface dialog, int id) {
								        	   
												try {
													WishListItem[] wishList;
													boolean mustAdd = true;
													wishList = BasketLogic.GetWishListIems(ScanActivity.this);
			
													// The basket is scanned by barcode, so the same item
													// is never inserted twice through this dialog.
													for (WishListItem wishItem : wishList) {
														if (wishItem.getBarcode().equals(catalogueItem.GetBarcode()))
														{
															mustAdd = false;
														}
													}
													
													if (mustAdd == true)
													{
														SearchLogic.InsertToWishList(catalogueItem, ScanActivity.this);
														AlertDialog alert = AlertViewer.Alerter("Add to basket",ScanActivity.this.getString(R.string.scan_Item_Added_To_Basket),"OK","",ScanActivity.this);
														alert.show();
														
													}
													else
													{
														AlertDialog alert = AlertViewer.Alerter("Duplicate Item",wordFormatter.capitalize(catalogueItem.GetShortName()) + " is already on the basket.","OK","",ScanActivity.this);
														alert.show();
													}
											   	} catch (IOException e) {
											   		// A basket read or write failure gives the not-added
											   		// message.
											   		AlertDialog alert = AlertViewer.Alerter("Add to basket",ScanActivity.this.getString(R.string.scan_Item_Not_Added_To_Basket),"OK","",ScanActivity.this);
													alert.show();
												} 
								           }
								       })
								       .setNegativeButton("No", new DialogInterface.OnClickListener() {
								           public void onClick(DialogInterface dialog, int id) {
								                dialog.cancel();
								           }
								       });
									AlertDialog alert = builder.create();
									alert.show();
							}
			
							else{
								AlertDialog alert = AlertViewer.Alerter("Add to basket","Item not added to basket, items cannot be added to the basket if the item quantity is 0 or the item is on sale.","OK","",ScanActivity.this);
								alert.show();
							}					
						}
						else
						{
							AlertDialog alert = AlertViewer.Alerter("Low quantity item","Due to the low quantity of this item, it cannot be added your basket, as it might not be available at this store","OK","",ScanActivity.this);
							alert.show();
						}
						
					}
					else
					{
						AlertDialog alert = AlertViewer.Alerter("Add to basket","Item not added to basket, items cannot be added to the basket if the item quantity is 0 or the item is on sale.","OK","",ScanActivity.this);
						alert.show();
					}
	
				}
				else if (selectedFromList.equals(1))
				{
					// Runs in the background and then shows the stock of the current item at
					// nearby stores.
					new LoadNearbyStores().execute();
				}
				else if (selectedFromList.equals(2))
				{
					// The task ignores this barcode for its query and uses catalogueItem; the
					// barcode only appears in its error text.
					new LoadVariants().execute(catalogueItem.GetBarcode());
				}
				else if (selectedFromList.equals(3))
				{	
	            	// setConnection has to come first, because getID and postOnWall both use the
	            	// Facebook object it creates. getID checks or starts the login, and postOnWall
	            	// opens the feed dialog.
	            	setConnection();
					getID(pb);
					postOnWall();
				}
			}
		});           
 
    }
    
    /**
     * A dialog list adapter that draws each row as white text on black and turns off ellipsizing
     * of long rows.
     */
    private ArrayAdapter<String> createListAdapter(List<String> items) 
    {
        return new ArrayAdapter<String>(this.getApplicationContext(),
                android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, 
                    ViewGroup parent) {
                // User super class to create the View
                View v = super.getView(position, convertView, parent);
                if (v instanceof TextView) {
                    TextView tv = (TextView)v;

                    // Set the text foreground color
                   tv.setTextColor(Color.WHITE);
                tv.setBackgroundColor(Color.BLACK);

                tv.setEllipsize(null);
                }

                return v;
            }
        };
    }

    /**
     * Each row reads "Store (Stock: n)". Tapping row i shows the route to the store whose code is
     * at catalogueitems[i]. An empty result gives only a "Not Available." title alert.
     */
    public void LoadNearbyScreen(CatalogueItem[] catalogueitems){
    	
    	String[] strcatNames = new String[catalogueitems.length];
		int count = 0;
	    if (catalogueitems.length == 0){
	    	AlertDialog alert = AlertViewer.TitleAlerter("Not Available.","OK","",this);
	    	alert.show();
	    }else{
			for (CatalogueItem catItem : catalogueitems) {	
		    	strcatNames[count] = wordFormatter.capitalize(catItem.GetStoreName()) + " (Stock: " + catItem.GetStockOnHand() + ")";
	    		count ++;
			}
   
	    	try {
	    		List<String> items = Arrays.asList(strcatNames);

	    		// Adapter to convert the array to views
	    		ArrayAdapter<String> adapter = createListAdapter(items);
	    		
	    		//create a pop up window to display locations of stores
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setTitle(wordFormatter.capitalize(catalogueItem.GetShortName()) +" Stock availability near " + wordFormatter.capitalize(catalogueItem.GetStoreName()));

				builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
		    	    	DirectionLogic directionLogic = new DirectionLogic(ScanActivity.this);
		    	    	try {
		    	    		StoreLocation storeLogic = new StoreLocation(ScanActivity.this);
							// The store is resolved from the tapped row's index, which matches
							// strcatNames because both arrays were filled in the same order.
							Store selectedStore = storeLogic.GetSpecificStoreByCode(catalogueitems[which].GetStoreCode());
						
		    	    	directionLogic.ShowRoute(selectedStore);
						} catch (IOException e) {
							e.printStackTrace();
						}
		    	    	
					}
					
				});
				builder.show();
	    	} 		
	    			
	    	catch (Exception ex) {
	    	}
	    }
     }

	/**
	 * Fetches the current item's stock at nearby stores into catalogueItems. An exception records
	 * its message and cancels the task, and AsyncTask then calls onCancelled in place of
	 * onPostExecute.
	 */
	public class LoadNearbyStores extends AsyncTask<String, Void, Void> {
	    private String Error;

	    @Override
	    protected void onPreExecute() {
	    	dialog = new ProgressActivityDialog(mainLayout.getContext());
	    	dialog.ShowLoader();
	    }

	    @Override
	    protected Void doInBackground(String... barcode) {
	        try {
	        	SearchLogic searchLogic = new SearchLogic(ScanActivity.this);
	        	catalogueItems  = searchLogic.GetSameItemFromNearbyStores(catalogueItem, ScanActivity.this);
	        
	        } catch (Exception e) {
	            Error = e.getMessage();
	            cancel(true);
	        }

	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void unused) {
	    	dialog.RemoveLoader();
	        if (Error != null) {
	        	AlertDialog alert = AlertViewer.Alerter("Error",Error,"OK","", mainLayout.getContext());
		    	alert.show();
	        }
	        else
	        {
	        	LoadNearbyScreen(catalogueItems);
	        }
	    }
	    
	    @Override
	    protected void onCancelled(Void unused) 
	    {
	    	dialog.RemoveLoader();
	    	// The cancel path shows a fixed message, not the recorded error text.
	    	AlertDialog alert = AlertViewer.Alerter("Find Nearby stock","An error has occurred whilst trying to find stock nearby.","OK","",ScanActivity.this);
	    	alert.show();
	    }
	}
	
	/**
	 * Loads the other sizes of the current item into newCatalogueItems. The error text adds the
	 * passed barcode after the exception message.
	 */
	public class LoadVariants extends AsyncTask<String, Void, Void> {
		private String Error;
		   
		@Override
		protected void onPreExecute() {
		 	dialog = new ProgressActivityDialog(mainLayout.getContext());
	    	dialog.ShowLoader();
		}
		   
		@Override
		protected Void doInBackground(String... barcode) {
		    try {
		    	SearchLogic logic = new SearchLogic(ScanActivity.this);
		    	newCatalogueItems = logic.GetDifferentSizesForItem(catalogueItem, ScanActivity.this);
		 	    	
		    } catch (Exception e) {
		        Error = e.getMessage() + " " +  barcode[0];
		        cancel(true);
		    }
		 	   
		    return null;
		}
		   
		 @Override
		 protected void onPostExecute(Void unused) {
				dialog.RemoveLoader();
		     if (Error != null) {
		        AlertDialog alert = AlertViewer.Alerter("Error",Error,"OK","", mainLayout.getContext());
		       	alert.show();
		    }
		    else
		    {
		       	LoadVariantsScreen(newCatalogueItems);
		    }
		}

		 @Override
		 protected void onCancelled(Void unused) {
				dialog.RemoveLoader();
		        // Unlike LoadNearbyStores, the cancel path shows the recorded error text.
		        AlertDialog alert = AlertViewer.Alerter("Error",Error,"OK","", mainLayout.getContext());
		       	alert.show();
		}
		   
	}
    
	/**
	 * Reads newCatalogueItems, the same array that LoadVariants passes in. Picking a variant swaps
	 * in the results layout, keeps that variant's price in selectedPrice and looks up its barcode,
	 * so the price shown is the variant's.
	 */
	public void LoadVariantsScreen(CatalogueItem[] VariantCatItems){
	    	
	    if (newCatalogueItems.length == 0){
		    AlertDialog alert = AlertViewer.TitleAlerter("Not Available.","OK","",this);
		    alert.show();
	    }
	    else
	    {
	    	//create a pop up window to display the item's variants
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(wordFormatter.capitalize(catalogueItem.GetShortName()));
    		VariantsListAdapter adapter = new VariantsListAdapter(this, newCatalogueItems);
    		builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
    		{
				public void onClick(DialogInterface dialog, int which) 
			    {
		    	    inSubScreen = false;
		        	mainLayout.removeAllViews();
		        	mainLayout.addView(getLayoutInflater().inflate(R.layout.searchresults, null));
		        	selectedPrice = String.valueOf(newCatalogueItems[which].GetPrice());
		        	GetCatalogueItem(newCatalogueItems[which].GetBarcode());
			    }
			});
			builder.show();
		}
    }
    
    /**
     * Icon file names for the result actions. Their order sets the positions the click listener
     * dispatches on: basket, map, variants, Facebook.
     */
    private String[]  mStrings = {"bnormal.png", "map_icon.png", "variants.png","facebook.png"};
    
    /**
     * Back on a result screen rebuilds the scan screen rather than leaving the activity. Only the
     * back key is reported as handled here; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(inSubScreen == true)
			{
				// LoadSearchScreen writes this pair, so back from a search result rebuilds the
				// scan screen.
				if(settings.getString("currentSection", "").equals("SearchSection") && settings.getString("previousPage", "").equals("ScanPage"))
				{
					inSubScreen = false;
					mainLayout.removeAllViews();
			    	mainLayout.addView(getLayoutInflater().inflate(R.layout.scan, null));
			    	LoadScanScreen();
				}
				else if(settings.getString("currentSection", "").equals("SearchSection") && settings.getString("previousPage", "").equals("SearchResultsPage"))
				{
					inSubScreen = false;
					mainLayout.removeAllViews();
			    	mainLayout.addView(getLayoutInflater().inflate(R.layout.searchresults, null));
		    		GetCatalogueItem(catalogueItem.GetBarcode());
				}


			}
			else
			{
				super.onKeyDown(keyCode, event);
			}
		}
    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
    /**
     * Creates a new Facebook object and async runner on each call. mContext is kept for the login
     * listener's preferences and the toast.
     */
    public void setConnection()

    {

          mContext = this;

          mFacebook = new Facebook(getText(R.string.facebookApplicationId).toString());
          
          
          mAsyncRunner = new AsyncFacebookRunner(mFacebook);

     }

    /**
     * With a valid session, the "me" request goes through the async runner. Otherwise a login
     * asking for PERMS is started, whose result returns through onActivityResult and
     * LoginDialogListener.
     */
    public void getID(ProgressBar progbar)

    {

          pb = progbar;

          if (isSession())

          {

                 Log.d (getLocalClassName(), "sessionValid");

                 mAsyncRunner.request("me", new IDRequestListener());

          } else

          {

                 Log.d (getLocalClassName(), "sessionNOTValid, relogin");

                 mFacebook.authorize(this, PERMS, new LoginDialogListener());

          }

    }
    
	/**
	 * Restores the token and expiry that LoginDialogListener saved in the default preferences.
	 * They are applied only when an expiry was stored, meaning it is not -1, and the Facebook
	 * object then judges validity.
	 */
	public boolean isSession() {
	    sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this); 
		String access_token = sharedPrefs.getString("access_token", "x");
		Long expires = sharedPrefs.getLong("access_expires", -1);
	    Log.d (getLocalClassName(), "Checking stored access token");

		if(access_token != null && expires != -1){
	        mFacebook.setAccessToken(access_token);
	        mFacebook.setAccessExpires(expires);
		}

		return mFacebook.isSessionValid();
	}

	/**
	 * Opens the feed dialog for the current item. The link is the item-details URL followed by the
	 * SKU code, and the name and description are both the short name. postListener shows the
	 * result, and any exception gives the failure alert.
	 */
	public void postOnWall() {
		String response;
		
		try  
		{  
	        response = mFacebook.request("me");
	      	Bundle parameters = new Bundle();
	        parameters.putString("link", getString(R.string.UrlJaldelinItemDetails) + catalogueItem.GetSkuCode());
	        parameters.putString("name", catalogueItem.GetShortName());
	        parameters.putString("picture", getString(R.string.UrlJaldelinLog));
	        parameters.putString("description", catalogueItem.GetShortName());
	        
	        mFacebook.dialog(this, "feed", parameters,postListener);
	        Log.d("Tests", "got response: " + response);
	        if (response == null || response.equals("") ||
	                    response.equals("false")) {
		                
	        } 
		}
		
		catch (Exception e)  
		{  
			AlertDialog alert = AlertViewer.Alerter("Post to Facebook","Facebook post failed, please try again later.","OK","",ScanActivity.this);
	    	alert.show();
		}

	}
		
	/**
	 * Handles the "me" response. The id and name are read only so that a malformed reply raises
	 * JSONException, and only the success path shows a toast.
	 */
	private class IDRequestListener implements AsyncFacebookRunner.RequestListener {

        @Override
        public void onComplete(String response, Object state) {

              try {

                 Log.d (getLocalClassName(), "IDRequestONComplete");

                 Log.d (getLocalClassName(), "Response: " + response.toString());

                 JSONObject json = Util.parseJson(response);

                  json.getString("id");

                  json.getString("name");

                  // runOnUiThread is needed because the async runner delivers this callback away
                  // from the UI thread.
                  runOnUiThread(new Runnable() {
                        @Override

                        public void run() {

                               Toast.makeText(mContext, "Posted on Facebook", Toast.LENGTH_SHORT).show();

                        }
                  });

        } catch (JSONException e) {       

                 Log.e (getLocalClassName(), "JSONException: " + e.getMessage());

        } catch (FacebookError e) {       

                 Log.e (getLocalClassName(), "FacebookError: " + e.getMessage()); 

        }

   }

 @Override

    public void onIOException(IOException e, Object state) {

        Log.d (getLocalClassName(), "IOException: " + e.getMessage());

    }

 @Override

    public void onFileNotFoundException(FileNotFoundException e, Object state) {

        Log.d (getLocalClassName(), "FileNotFoundException: " + e.getMessage());

    }

 @Override

    public void onMalformedURLException (MalformedURLException e, Object state) {

        Log.d (getLocalClassName(), "MalformedURLException: " + e.getMessage());

    }

 @Override

    public void onFacebookError(FacebookError e, Object state) {    

              Log.d (getLocalClassName(), "FacebookError: " + e.getMessage());

    }

     }
	
	/**
	 * After login, it saves the token and expiry under the keys isSession reads, so later sessions
	 * skip the login, then requests "me".
	 */
	private class LoginDialogListener implements com.facebook.android.Facebook.DialogListener {

        public void onComplete(Bundle values) {

            Log.d (getLocalClassName(), "LoginONComplete");

            String token = mFacebook.getAccessToken();

            long token_expires = mFacebook.getAccessExpires();

              Log.d (getLocalClassName(), "AccessToken received");

              Log.d (getLocalClassName(), "AccessExpires: " + token_expires);    

              sharedPrefs=PreferenceManager.getDefaultSharedPreferences(mContext); 

           sharedPrefs.edit().putLong("access_expires",token_expires).commit();

           sharedPrefs.edit().putString("access_token",token).commit();

           mAsyncRunner.request("me", new IDRequestListener());

        }

public void onFacebookError(FacebookError e) {

Log.d (getLocalClassName(), "FacebookError: " + e.getMessage());

}

public void onError(DialogError e) {

      Log.d (getLocalClassName(), "Error: " + e.getMessage());

    }

public void onCancel() {

      Log.d (getLocalClassName(), "OnCancel");

    }

} 

/**
 * Only a completed feed post produces user feedback; errors and cancellations are ignored.
 */
private class FaceBookListener implements Facebook.DialogListener{
	
    public void onFacebookError(FacebookError error) {
        
    }
    
    public void onError(DialogError error) {
        
    }
    
    public void onCancel() {
        
    }
    
	public void onComplete(Bundle values) {
		AlertDialog alert = AlertViewer.Alerter("Post to Facebook","Facebook post complete.","OK","",ScanActivity.this);
    	alert.show();
	}
}

	/**
	 * Looks up the barcode at nearestStoreCode in the background. A failure shows "Item not found"
	 * and rebuilds the scan screen. Otherwise LoadSearchScreen fills the result, which leaves the
	 * fields blank but still wires the action list when itemSearched is null.
	 */
	private class LoadSearch extends AsyncTask<String, Void, Void> {
		private String Error;
		private CatalogueItem itemSearched;
	    @Override
	    protected void onPreExecute() {
	    	dialog = new ProgressActivityDialog(mainLayout.getContext());
	    	dialog.ShowLoader();
	    }

	    @Override
	    protected Void doInBackground(String... barcode) {
	        try {
	        	SearchLogic searchLogic = new SearchLogic(ScanActivity.this);
	        	itemSearched = searchLogic.LookupBarcode(barcode[0], nearestStoreCode, ScanActivity.this);
	        } catch (Exception e) {
	            // The task is not cancelled here, so onPostExecute always runs and handles both
	            // outcomes.
	            Error = e.getMessage();
	        }

	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void unused) {
	    	
	    	dialog.RemoveLoader();
	        if (Error != null) {
	        	AlertDialog alert = AlertViewer.Alerter("Item not found","Product is not available at your selected store.","OK","",ScanActivity.this);
		    	alert.show();
		    	inSubScreen = false;
		        mainLayout.removeAllViews();
		    	mainLayout.addView(getLayoutInflater().inflate(R.layout.scan, null));
		    	LoadScanScreen();
	        }
	        else
	        {
	        	LoadSearchScreen(itemSearched);
	        }
	    }
	}

}

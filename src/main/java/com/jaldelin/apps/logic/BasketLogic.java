/*
 * Reads and deletes wish list rows in the local "User" database and places orders through a web
 * service. Each database method opens its own helper and closes it when done. PlaceAnOrder reads
 * the stored login and sends it to the PlaceOrder web method along with the favourite store code
 * and the order items, then returns the result string. The two instance methods only wrap checks
 * in SettingsLogic and StoreLocatorLogic.
 */
package com.jaldelin.apps.logic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.OrderItem;
import com.jaldelin.apps.core.RequestProperty;
import com.jaldelin.apps.core.SimpleCrypto;
import com.jaldelin.apps.core.WebServiceHelper;
import com.jaldelin.apps.data.JaldelinSqLiteHelper;
import com.jaldelin.apps.data.user.WishListItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class BasketLogic extends Activity {
	
	 //Constants
    private static String seed = SettingsLogic.seed;

	public static WishListItem[] GetWishListIems(Context ctx) throws IOException {
		
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper("User", ctx);
		sqlHelper.open();

		Cursor rows = sqlHelper
				.ExecuteResultsStatement(R.string.SqlGetWishList);

		// The array is sized to the row count, so an empty result returns a zero-length array
		// rather than null.
		WishListItem[] wishListItems = new WishListItem[rows.getCount()];

		if (rows.getCount() > 0) {
			// Column positions are looked up once by name and reused for every row.
			int columnPrice = rows.getColumnIndex("ZPRICE");
			int columnLongdescription = rows.getColumnIndex("ZLONGDESCRIPTION");
			int columnBarcode = rows.getColumnIndex("ZBARCODE");
			int columnImageUrl = rows.getColumnIndex("ZIMAGEURL");
			int columnShortName = rows.getColumnIndex("ZSHORTNAME");
			int columnSkuCode = rows.getColumnIndex("ZSKUCODE");

			for (int i = 0; i < rows.getCount(); i++) {
				// Rows are copied in cursor order, so index i of the array holds row i of the
				// query result.
				rows.moveToPosition(i);
				WishListItem wlItem = new WishListItem(
						rows.getDouble(columnPrice),
						rows.getString(columnLongdescription),
						rows.getString(columnBarcode),
						rows.getString(columnImageUrl),
						rows.getString(columnShortName),
						rows.getString(columnSkuCode));

				wishListItems[i] = wlItem;
			}
		}

		rows.close();
		sqlHelper.CloseDatabase();

		return wishListItems;
	}

	public static void DeleteWishListItem(WishListItem item, Context ctx)
			throws IOException {

		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper("User", ctx);
		sqlHelper.open();

		// The item's barcode is the only bound argument of the delete statement.
		sqlHelper.ExecuteStatement(R.string.SqlDeleteWishListItem,
				new String[] { item.getBarcode() });
		sqlHelper.CloseDatabase();

	}
	
	public boolean CheckLoginStatus(Context ctx) throws Exception
    {
    	return SettingsLogic.CheckLoginStatus(ctx);
    }
    
    public boolean CheckFavouriteStoreSelected(Context ctx) throws IOException
    {
    	// True when the stored favourite store code is not empty.
    	return !StoreLocatorLogic.GetFavouriteStore(ctx).equals("");
    }
	
	public static String PlaceAnOrder(OrderItem[] orderItems, Context ctx) throws XmlPullParserException, IOException, Exception
	{
		
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper("User", ctx);
	    sqlHelper.open();

	    Cursor rows = sqlHelper.ExecuteResultsStatement(R.string.SqlRetrieveLoginDetails);
	    
    	// When no login row is stored, the cursor and database are closed before the exception is
    	// thrown, so nothing is left open.
    	if(!rows.moveToFirst()) {
    		rows.close();
    		sqlHelper.CloseDatabase();
    		throw new IOException("User details not present in database");
    	}
    	
    	String username = rows.getString(rows.getColumnIndex("ZEMAIL"));
    	// The stored password is decrypted with the seed taken from SettingsLogic.seed.
    	String password = SimpleCrypto.decrypt(seed, rows.getString(rows.getColumnIndex("ZPASSWORD")));

    	// The database is closed before the network call, so it is not held open during the
    	// request.
    	rows.close();
    	sqlHelper.CloseDatabase();
    	
		// Sends the stored email, the decrypted password, the favourite store as the collection
		// store, the order items and the fixed device string "android".
		RequestProperty[] properties = {
		       new RequestProperty("email", username),
		       new RequestProperty("password", password),
		       new RequestProperty("collectionStoreCode", StoreLocatorLogic.GetFavouriteStore(ctx)),
			   new RequestProperty("orderItems", orderItems),
			   new RequestProperty("deviceInfo", "android")
		};
		
		return WebServiceHelper.ExecuteWebMethod("PlaceOrder", properties, ctx);
		
	}
	
	
}

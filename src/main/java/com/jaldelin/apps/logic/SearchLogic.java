/*
 * Looks up catalogue items through web methods and keeps recent searches and wish list entries in
 * the local "User" database. Each web result becomes a CatalogueItem and passes through
 * FixCatalogueItem. That method replaces the store name with the one StoreLocation holds for the
 * store code, when it has one. The StoreLocation built in the constructor serves those instance
 * methods, while the database methods are static and open their own helper on each call.
 */
package com.jaldelin.apps.logic;

import android.content.Context;
import android.database.Cursor;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.CatalogueItem;
import com.jaldelin.apps.core.RequestProperty;
import com.jaldelin.apps.core.WebServiceHelper;
import com.jaldelin.apps.data.JaldelinSqLiteHelper;
import com.jaldelin.apps.data.user.RecentSearch;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class SearchLogic {
	
	private StoreLocation storeLocations;
	
	public StoreLocation GetStoreLocations () {
		return storeLocations;
	}
	
	public SearchLogic(Context ctx) throws IOException {

		// Built once per instance, and every FixCatalogueItem call and the nearby-store filter
		// read store names and codes from it.
		storeLocations = new StoreLocation(ctx);

	}

	public static RecentSearch[] GetRecentHistory(Context ctx)
			throws IOException {

		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper("User", ctx);
		sqlHelper.open();

		Cursor rows = sqlHelper
				.ExecuteResultsStatement(R.string.SqlGetRecentSearchHistory);

		RecentSearch[] searchs;

		// A null cursor gives an empty array. Otherwise the array holds one entry per row, in
		// cursor order.
		if (rows != null) {

			searchs = new RecentSearch[rows.getCount()];
			if (rows.getCount() > 0) {
				int columnBarcode = rows.getColumnIndex("ZBARCODE");
				int columnShortName = rows.getColumnIndex("ZSHORTNAME");

				for (int i = 0; i < rows.getCount(); i++) {
					rows.moveToPosition(i);
					RecentSearch rsItem = new RecentSearch(
							rows.getString(columnBarcode),
							rows.getString(columnShortName));

					searchs[i] = rsItem;
				}
			}

			rows.close();
			sqlHelper.CloseDatabase();
		} else {
			searchs = new RecentSearch[] {};
		}

		return searchs;
	}

	public static void InsertRecentSearch(RecentSearch lastSearched, Context ctx)
			throws IOException {

		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper("User", ctx);
		sqlHelper.open();

		// Binds seven values in this order: timestamp text, price, long description, barcode,
		// image URL, short name and SKU code.
		sqlHelper.ExecuteStatement(R.string.SqlInsertRecentSearch, new String[] {
				lastSearched.getTimeStamp().toString(),
				Double.toString(lastSearched.getPrice()),
				lastSearched.getLongdescription(),
				lastSearched.getBarcode(),
				lastSearched.getImageUrl(),
				lastSearched.getShortName(),
				lastSearched.getSkuCode() });
		sqlHelper.CloseDatabase();

	}
	
	public static void InsertToWishList(CatalogueItem item, Context ctx) throws IOException {
		
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper("User",
				ctx);
		sqlHelper.open();

		// Binds six values: the price as text, long description, barcode, image URL, short name
		// and SKU code.
		sqlHelper
				.ExecuteStatement(
						R.string.SqlInsertWishList,
						new String[] { Double.toString(item.GetPrice()),
								item.GetLongDescription(),
								item.GetBarcode(), item.GetImageUrl(),
								item.GetShortName(), item.GetSkuCode() });

		sqlHelper.CloseDatabase();
	}
	
	public CatalogueItem LookupBarcode(String barcode, String storeCode,
			Context ctx) throws XmlPullParserException, IOException {

		RequestProperty[] properties = {
				new RequestProperty("barcode", barcode),
				new RequestProperty("storeCode", storeCode) };

		SoapObject complexItem;

		// A null result and any exception from the call both end in the same IOException, so
		// callers see one error type whatever failed.
		try {
			complexItem = WebServiceHelper.ExecuteComplexObjectWebMethod(
					"LookupBarcode", properties, ctx);

			if (complexItem == null) {
				throw new IOException("Item not found. Please use a valid barcode");
			}

		} catch (Exception e) {
			throw new IOException("Item not found. Please use a valid barcode");
		}
		
		// The requested store code is set on the item before its store name is resolved.
		return FixCatalogueItem(new CatalogueItem(complexItem), storeCode);

	}
	
	public CatalogueItem[] GetDifferentSizesForItem(
			CatalogueItem item, Context ctx) throws XmlPullParserException,
			IOException {

		RequestProperty[] properties = {
				new RequestProperty("styleCode", item.GetStyleCode()),
				new RequestProperty("skuCode", item.GetSkuCode()),
				new RequestProperty("storeCode", item.GetStoreCode()) };

		SoapObject obj = WebServiceHelper.ExecuteComplexObjectWebMethod(
				"GetSameStyleSkusWithSoh", properties, ctx);

		// Makes one item per property of the response, each tagged with the original item's store
		// code, so three returned SKUs give an array of three.
		CatalogueItem[] catalogueItem = new CatalogueItem[obj.getPropertyCount()];

		for (int i = 0; i < catalogueItem.length; i++) {
			CatalogueItem newItem = new CatalogueItem((SoapObject) obj.getProperty(i));

			catalogueItem[i] = FixCatalogueItem(newItem, item.GetStoreCode());
		}

		return catalogueItem;

	}
	
	private CatalogueItem FixCatalogueItem(CatalogueItem item,
			String storeCode) {
		
		item.SetStoreCode(storeCode);
		return FixCatalogueItem(item);
		
	}
	
	private CatalogueItem FixCatalogueItem(CatalogueItem item) {
			
			String newStoreName = storeLocations
				.GetStoreNameByStoreCode(item.GetStoreCode());
	
		// When StoreLocation returns an empty name, the name the service returned is kept.
		if (newStoreName.length() == 0) {
			newStoreName = item.GetStoreName();
		}
	
		item.SetStoreName(newStoreName);
	
		if(item.GetSize2().equals(R.string.ServiceNoDataReturned)) {
			item.SetSize2("");
		}
		
		return item;
	}
	
	
	public CatalogueItem[] GetSameItemFromNearbyStores(
			CatalogueItem item, Context ctx) throws XmlPullParserException,
			IOException {

		RequestProperty[] properties = {
				new RequestProperty("skuOrBarcode", item.GetBarcode()),
				new RequestProperty("storeCode", item.GetStoreCode()), };

		SoapObject obj = WebServiceHelper.ExecuteComplexObjectWebMethod(
				"NearbySohFromStoreCodeGps", properties,  ctx);
		
		Vector<CatalogueItem> validCatalogueItems = new Vector<CatalogueItem>();

		// Keeps an item only when the store that StoreLocation returns for its code has that same
		// code. The store code from the service is kept as it is, because the one-argument
		// FixCatalogueItem is used.
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			
			CatalogueItem newItem = new CatalogueItem((SoapObject) obj.getProperty(i));

			if (storeLocations.GetSpecificStoreByCode(newItem.GetStoreCode())
					.getCode().equals(newItem.GetStoreCode())) {
				validCatalogueItems.addElement(FixCatalogueItem(newItem));
			}
		}
		
		// The array is sized to the kept items, and copyInto fills it in the service's order.
		CatalogueItem[] catalogueItems = new CatalogueItem[validCatalogueItems
				.size()];

		// Place the elements into the array
		validCatalogueItems.copyInto(catalogueItems);

		return catalogueItems;

	}

}

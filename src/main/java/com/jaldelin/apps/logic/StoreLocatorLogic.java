/*
 * Reads store-locator data (provinces, cities and stores) from the "Stores" database, and reads or
 * writes the favourite store code in the "User" database, all through JaldelinSqLiteHelper. Each
 * method builds its own helper, opens it, runs one statement named by a string resource id, turns
 * the rows into model objects, and closes the cursor and then the database, so calls share no open
 * connection. The array variants size the result from the row count and fill it by position, while
 * the list variants walk the cursor with moveToNext. Overloads that take a type string pass it as
 * the single bind argument of a separate query.
 */
package com.jaldelin.apps.logic;

import android.content.Context;
import android.database.Cursor;

import com.jaldelin.apps.R;
import com.jaldelin.apps.data.JaldelinSqLiteHelper;
import com.jaldelin.apps.data.stores.City;
import com.jaldelin.apps.data.stores.Province;
import com.jaldelin.apps.data.stores.Store;

import java.io.IOException;
import java.util.ArrayList;

public class StoreLocatorLogic {

	/** Method used to get provinces from the Database */
	protected static Province[] GetProvinces(Context c) throws IOException {
		Province[] provinces;
		int nameColumn;
		int pkColumn;

		// A new helper is created and opened on every call, so each call pays its own open and
		// close of the "Stores" database.
		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb
				.ExecuteResultsStatement(R.string.SqlGetProvinces);

		// The array length equals the query's row count, so three rows give a length-3 array, and
		// zero rows give an empty array rather than null.
		provinces = new Province[result.getCount()];

		// With no rows the column lookups and the loop are skipped, and the empty array from the
		// step above is returned.
		if (result.getCount() > 0) {

			nameColumn = result.getColumnIndex("ZNAME");
			pkColumn = result.getColumnIndex("_id");

			for (int i = 0; i < result.getCount(); i++) {
				// The cursor starts before the first row, so it must be positioned at row i before
				// any getter is read; element i therefore matches query row i.
				result.moveToPosition(i);
				provinces[i] = new Province(result.getString(nameColumn),
						result.getInt(pkColumn));
			}
		}

		// The cursor is closed before the database that backs it is closed.
		result.close();
		storesDb.CloseDatabase();

		return provinces;
	}

	/** Method used to get provinces from the Database */
	protected static Province[] GetProvinces(Context c, String storeType)
			throws IOException {
		Province[] provinces;
		int nameColumn;
		int pkColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		// storeType is the only bind argument, so the SqlGetDiscintProvinces statement must have
		// exactly one placeholder.
		final Cursor result = storesDb.ExecuteResultsStatement(
				R.string.SqlGetDiscintProvinces, new String[] { storeType });

		provinces = new Province[result.getCount()];

		if (result.getCount() > 0) {

			nameColumn = result.getColumnIndex("ZNAME");
			pkColumn = result.getColumnIndex("_id");

			for (int i = 0; i < result.getCount(); i++) {
				result.moveToPosition(i);
				provinces[i] = new Province(result.getString(nameColumn),
						result.getInt(pkColumn));
			}
		}

		result.close();
		storesDb.CloseDatabase();

		return provinces;
	}

	/** Method used to get provinces from the Database */
	protected static ArrayList<Province> GetProvincesList(Context c)
			throws IOException {
		int nameColumn;
		int pkColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb
				.ExecuteResultsStatement(R.string.SqlGetProvinces);

		// An empty cursor makes moveToNext return false at once, so the caller gets an empty list
		// rather than null.
		ArrayList<Province> provinces = new ArrayList<Province>();

		nameColumn = result.getColumnIndex("ZNAME");
		pkColumn = result.getColumnIndex("_id");

		// moveToNext goes from the starting position before the first row through every row in
		// query order, so the list order matches the query order.
		while (result.moveToNext()) {
			provinces.add(new Province(result.getString(nameColumn), result
					.getInt(pkColumn)));
		}

		result.close();
		storesDb.CloseDatabase();

		return provinces;
	}

	/**
	 * Returns the list form of the storeType-filtered provinces, built the same way as
	 * GetProvincesList(Context) but from SqlGetDiscintProvinces with storeType bound.
	 */
	protected static ArrayList<Province> GetProvincesList(Context c,
			String storeType) throws IOException {
		int nameColumn;
		int pkColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb.ExecuteResultsStatement(
				R.string.SqlGetDiscintProvinces, new String[] { storeType });

		ArrayList<Province> provinces = new ArrayList<Province>();

		nameColumn = result.getColumnIndex("ZNAME");
		pkColumn = result.getColumnIndex("_id");

		while (result.moveToNext()) {
			provinces.add(new Province(result.getString(nameColumn), result
					.getInt(pkColumn)));
		}

		result.close();
		storesDb.CloseDatabase();

		return provinces;
	}

	/** Method used to get cities from the Database */
	protected static City[] GetCities(Context c) throws IOException {
		City[] cities;
		int nameColumn;
		int pkColumn;
		int provinceColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb
				.ExecuteResultsStatement(R.string.SqlGetCities);

		cities = new City[result.getCount()];

		if (result.getCount() > 0) {

			nameColumn = result.getColumnIndex("ZNAME");
			// ZPROVINCE is read as an int and passed to City as the second constructor argument,
			// between the name and the _id key.
			provinceColumn = result.getColumnIndex("ZPROVINCE");
			pkColumn = result.getColumnIndex("_id");

			for (int i = 0; i < result.getCount(); i++) {
				result.moveToPosition(i);
				cities[i] = new City(result.getString(nameColumn),
						result.getInt(provinceColumn), result.getInt(pkColumn));
			}
		}

		result.close();
		storesDb.CloseDatabase();

		return cities;
	}

	/**
	 * Returns the cities from SqlGetDiscintCities with storeType as its single bind argument,
	 * using the same count-sized array filling as GetCities(Context).
	 */
	protected static City[] GetCities(Context c, String storeType)
			throws IOException {
		City[] cities;
		int nameColumn;
		int pkColumn;
		int provinceColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb.ExecuteResultsStatement(
				R.string.SqlGetDiscintCities, new String[] { storeType });

		cities = new City[result.getCount()];

		if (result.getCount() > 0) {

			nameColumn = result.getColumnIndex("ZNAME");
			provinceColumn = result.getColumnIndex("ZPROVINCE");
			pkColumn = result.getColumnIndex("_id");

			for (int i = 0; i < result.getCount(); i++) {
				result.moveToPosition(i);
				cities[i] = new City(result.getString(nameColumn),
						result.getInt(provinceColumn), result.getInt(pkColumn));
			}
		}

		result.close();
		storesDb.CloseDatabase();

		return cities;
	}

	/** Method used to get cities from the Database */
	protected static ArrayList<City> GetCitiesList(Context c)
			throws IOException {
		int nameColumn;
		int pkColumn;
		int provinceColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb
				.ExecuteResultsStatement(R.string.SqlGetCities);

		ArrayList<City> cities = new ArrayList<City>();

		nameColumn = result.getColumnIndex("ZNAME");
		provinceColumn = result.getColumnIndex("ZPROVINCE");
		pkColumn = result.getColumnIndex("_id");

		while (result.moveToNext()) {
			cities.add(new City(result.getString(nameColumn), result
					.getInt(provinceColumn), result.getInt(pkColumn)));
		}

		result.close();
		storesDb.CloseDatabase();

		return cities;
	}

	/**
	 * Returns the list form of the storeType-filtered cities, built from SqlGetDiscintCities with
	 * storeType bound, in query order.
	 */
	protected static ArrayList<City> GetCitiesList(Context c, String storeType)
			throws IOException {
		int nameColumn;
		int pkColumn;
		int provinceColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb.ExecuteResultsStatement(
				R.string.SqlGetDiscintCities, new String[] { storeType });

		ArrayList<City> cities = new ArrayList<City>();

		nameColumn = result.getColumnIndex("ZNAME");
		provinceColumn = result.getColumnIndex("ZPROVINCE");
		pkColumn = result.getColumnIndex("_id");

		while (result.moveToNext()) {
			cities.add(new City(result.getString(nameColumn), result
					.getInt(provinceColumn), result.getInt(pkColumn)));
		}

		result.close();
		storesDb.CloseDatabase();

		return cities;
	}

	/** Method used to get stores from the Database */
	protected static Store[] GetStores(Context c) throws IOException {
		Store[] stores;
		int storeCodeColumn;
		int cityColumn;
		int nameColumn;
		int addressColumn;
		int phoneColumn;
		int pkColumn;
		int branchColumn;
		int latitudeColumn;
		int longitudeColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		final Cursor result = storesDb
				.ExecuteResultsStatement(R.string.SqlGetStores);

		stores = new Store[result.getCount()];

		if (result.getCount() > 0) {

			// The column indexes are looked up once per query, not per row, because every row of
			// the cursor has the same layout.
			storeCodeColumn = result.getColumnIndex("ZSTORECODE");
			cityColumn = result.getColumnIndex("ZCITY");
			nameColumn = result.getColumnIndex("ZNAME");
			addressColumn = result.getColumnIndex("ZADDRESS");
			phoneColumn = result.getColumnIndex("ZPHONE");
			pkColumn = result.getColumnIndex("_id");
			branchColumn = result.getColumnIndex("ZBRANCH");
			latitudeColumn = result.getColumnIndex("ZLATITUDE");
			longitudeColumn = result.getColumnIndex("ZLONGITUDE");

			for (int i = 0; i < result.getCount(); i++) {
				result.moveToPosition(i);
				// The Store constructor takes name, store code, address, phone, latitude,
				// longitude, city, _id and branch, in that order, which is not the order of the
				// lookups above. Latitude and longitude are read as floats.
				stores[i] = new Store(result.getString(nameColumn),
						result.getString(storeCodeColumn),
						result.getString(addressColumn),
						result.getString(phoneColumn),
						result.getFloat(latitudeColumn),
						result.getFloat(longitudeColumn),
						result.getInt(cityColumn), result.getInt(pkColumn),
						result.getString(branchColumn));
			}
		}

		result.close();
		storesDb.CloseDatabase();

		return stores;
	}

	/** Method used to get stores of a branch type from the Database */
	protected static Store[] GetStores(Context c, String branchType)
			throws IOException {
		Store[] stores;
		int storeCodeColumn;
		int cityColumn;
		int nameColumn;
		int addressColumn;
		int phoneColumn;
		int pkColumn;
		int branchColumn;
		int latitudeColumn;
		int longitudeColumn;

		JaldelinSqLiteHelper storesDb = new JaldelinSqLiteHelper(
				"Stores", c);
		storesDb.open();

		// branchType is the only bind argument of SqlGetStoresByBranchType, and the rows are
		// mapped exactly as in GetStores(Context).
		final Cursor result = storesDb.ExecuteResultsStatement(
				R.string.SqlGetStoresByBranchType,
				new String[] { branchType });

		stores = new Store[result.getCount()];

		if (result.getCount() > 0) {

			storeCodeColumn = result.getColumnIndex("ZSTORECODE");
			cityColumn = result.getColumnIndex("ZCITY");
			nameColumn = result.getColumnIndex("ZNAME");
			addressColumn = result.getColumnIndex("ZADDRESS");
			phoneColumn = result.getColumnIndex("ZPHONE");
			pkColumn = result.getColumnIndex("_id");
			branchColumn = result.getColumnIndex("ZBRANCH");
			latitudeColumn = result.getColumnIndex("ZLATITUDE");
			longitudeColumn = result.getColumnIndex("ZLONGITUDE");

			for (int i = 0; i < result.getCount(); i++) {
				result.moveToPosition(i);
				stores[i] = new Store(result.getString(nameColumn),
						result.getString(storeCodeColumn),
						result.getString(addressColumn),
						result.getString(phoneColumn),
						result.getFloat(latitudeColumn),
						result.getFloat(longitudeColumn),
						result.getInt(cityColumn), result.getInt(pkColumn),
						result.getString(branchColumn));
			}
		}

		result.close();
		storesDb.CloseDatabase();

		return stores;
	}

	/**
	 * Reads the favourite store code from the "User" database. Only the first row of the result is
	 * used, and an empty string is returned when there is no row.
	 */
	public static String GetFavouriteStore(Context c) throws IOException {

		int storeCodeColumn;

		JaldelinSqLiteHelper UserDb = new JaldelinSqLiteHelper("User", c);
		UserDb.open();

		final Cursor result = UserDb
				.ExecuteResultsStatement(R.string.SqlGetFavStoreCode);

		String retVal = "";
		// moveToFirst returns false on an empty cursor, so retVal keeps its empty-string default.
		// Otherwise the ZFAVOURITESTORECODE value of the first row is returned.
		if (result.moveToFirst()) {
			storeCodeColumn = result.getColumnIndex("ZFAVOURITESTORECODE");
			retVal = result.getString(storeCodeColumn);
		}

		result.close();

		UserDb.CloseDatabase();

		return retVal;
	}

	/**
	 * Runs SqlUpdateFavStoreCode on the "User" database with storeCode as its only bind argument.
	 * No result is read.
	 */
	public static void UpdateFavouriteStore(String storeCode, Context c)
			throws IOException {

		JaldelinSqLiteHelper UserDb = new JaldelinSqLiteHelper("User", c);
		UserDb.open();

		UserDb.ExecuteStatement(R.string.SqlUpdateFavStoreCode,
				new String[] { storeCode });

		UserDb.CloseDatabase();
	}

	/**
	 * Runs SqlInsertFavStoreCode with storeCode as its only bind argument, opening and closing the
	 * "User" database around the single statement.
	 */
	public static void InsertFavouriteStore(String storeCode, Context c)
			throws IOException {

		JaldelinSqLiteHelper UserDb = new JaldelinSqLiteHelper("User", c);
		UserDb.open();

		UserDb.ExecuteStatement(R.string.SqlInsertFavStoreCode,
				new String[] { storeCode });

		UserDb.CloseDatabase();
	}

}

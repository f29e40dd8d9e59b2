/*
 * Keeps one user's login details in the local "User" table and uses them against the web service.
 * Each method opens its own JaldelinSqLiteHelper and runs a statement taken from a string
 * resource. It closes the helper before returning or before any network call. Passwords are
 * encrypted with SimpleCrypto and the shared seed when written to the table, decrypted when read
 * back, and then sent as plain values in RequestProperty arrays to WebServiceHelper. Text
 * responses are judged by their prefix against the stringSuccess resource, and reference numbers
 * and dates are cut out of them by position.
 */
package com.jaldelin.apps.logic;

import android.content.Context;
import android.database.Cursor;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.BalanceDetails;
import com.jaldelin.apps.core.RequestProperty;
import com.jaldelin.apps.core.SimpleCrypto;
import com.jaldelin.apps.core.WebServiceHelper;
import com.jaldelin.apps.data.JaldelinSqLiteHelper;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class SettingsLogic {
	/**
	 * Shared key passed to both SimpleCrypto.encrypt and SimpleCrypto.decrypt in this class, so
	 * stored passwords are decrypted with the same value they were encrypted with.
	 */
	static String seed = "YOUR_ENCRYPTION_SEED";

	/**
	 * Checks the login status of the current device
	 * 
	 * @param ctx
	 * @return Boolean value indicating the current login state
	 */
	public static boolean CheckLoginStatus(Context ctx) throws Exception {
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper(
				"User", ctx);
		String userName = "";
		String password = "";
		boolean loginStatus = false;

		sqlHelper.open();

		Cursor details = sqlHelper
				.ExecuteResultsStatement(R.string.SqlRetrieveLoginDetails);
		// Only the first row is read; with no row the result stays false and no web call is made.
		if (details.moveToFirst()) {
			userName = details.getString(details
					.getColumnIndex("ZEMAIL"));

			// A null email counts as logged out; the cursor is then closed by the isClosed check
			// at the end of the method.
			if (userName != null) {
				password = details.getString(details
						.getColumnIndex("ZPASSWORD"));

				password = SimpleCrypto.decrypt(seed, password);

				// The cursor and database are closed before LoginUser so no handle stays open
				// across the network round trip; the isClosed check below then skips a second
				// close.
				details.close();
				sqlHelper.CloseDatabase();

				loginStatus = LoginUser(userName, password, ctx);
			}

		}
		if (!details.isClosed()) {
			details.close();
			sqlHelper.CloseDatabase();
		}

		return loginStatus;
	}

	public static boolean GetLoginStatus(Context ctx) throws Exception {
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper(
				"User", ctx);

		sqlHelper.open();
		Cursor details = sqlHelper
				.ExecuteResultsStatement(R.string.SqlRetrieveLoginDetails);
		boolean loggedInStatus = true;
		// Logged in means the login query returned at least one row; both branches close the
		// cursor and database before returning.
		if (details.moveToFirst()) {
			details.close();
			sqlHelper.CloseDatabase();
		} else {
			details.close();
			sqlHelper.CloseDatabase();

			loggedInStatus = false;
		}

		return loggedInStatus;
	}

	public static void Logout(Context ctx) throws Exception {
		// Overwrites the stored email and password with nulls through the update path that writes
		// values without encrypting them.
		UpdateLoginDetails(null, null, ctx);
	}

	public static void InsertLoginDetails(String email, String password,
			Context ctx) throws Exception {
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper(
				"User", ctx);

		sqlHelper.open();

		// Only the encrypted password is written; CheckLoginStatus and RetrieveBalanceDetails
		// decrypt it when reading it back.
		password = SimpleCrypto.encrypt(seed, password);
		sqlHelper.ExecuteStatement(R.string.SqlInsertLoginDetails, new String[] {
				email, password });
		sqlHelper.CloseDatabase();
	}

	public static void UpdateLoginDetails(String email, String password,
			Context ctx) throws Exception {
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper(
				"User", ctx);

		sqlHelper.open();

		// Values are written exactly as given, with no encryption; Logout calls this with two
		// nulls.
		sqlHelper.ExecuteStatement(R.string.SqlUpdateLoginDetails,
				new String[] { email, password });
		sqlHelper.CloseDatabase();
	}

	public static void UpdateUserLoginDetails(String email, String password,
			Context ctx) throws Exception {
		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper(
				"User", ctx);

		sqlHelper.open();

		// Same encryption as InsertLoginDetails, followed by the update statement instead of the
		// insert.
		password = SimpleCrypto.encrypt(seed, password);

		sqlHelper.ExecuteStatement(R.string.SqlUpdateLoginDetails,
				new String[] { email, password });
		sqlHelper.CloseDatabase();
	}

	public static boolean LoginUser(String email, String password, Context ctx)
			throws XmlPullParserException, IOException {
		boolean isLoggedInSuccessfully = false;
		String results = "";
		RequestProperty[] requestProperties = new RequestProperty[3];
		requestProperties[0] = new RequestProperty("email", email);
		requestProperties[1] = new RequestProperty("password", password);
		requestProperties[2] = new RequestProperty("deviceInfo", "android");
		try {
			// Any failure of the call is replaced by its message text; String.valueOf turns a null
			// message into "null", so the failure is still judged by the prefix check like any
			// other response.
			results = WebServiceHelper.ExecuteWebMethod("Login",
					requestProperties, ctx);
		} catch (Exception ex) {
			results = String.valueOf(ex.getMessage());
		}
		isLoggedInSuccessfully = IsResponseSuccessful(results, ctx);

		return isLoggedInSuccessfully;
	}

	public static BalanceDetails RetrieveBalanceDetails(Context ctx)
			throws Exception {
		// Get username and password from the local database
		String email, password;

		JaldelinSqLiteHelper sqlHelper = new JaldelinSqLiteHelper(
				"User", ctx);

		sqlHelper.open();

		Cursor details = sqlHelper
				.ExecuteResultsStatement(R.string.SqlRetrieveLoginDetails);
		// Without a stored row the method closes the cursor and database and then throws
		// IOException, so callers must handle a missing login.
		if (details.moveToFirst()) {
			email = details.getString(details
					.getColumnIndex("ZEMAIL"));
			password = details.getString(details
					.getColumnIndex("ZPASSWORD"));
			password = SimpleCrypto.decrypt(seed, password);
		} else {
			details.close();
			sqlHelper.CloseDatabase();
			throw new IOException("User details not present in database");
		}
		details.close();
		sqlHelper.CloseDatabase();

		// turn into properties
		RequestProperty[] requestProperties = new RequestProperty[2];
		requestProperties[0] = new RequestProperty("email", email);
		requestProperties[1] = new RequestProperty("password", password);

		// The decrypted password is sent again on each balance request; the returned SoapObject
		// and the email are handed to BalanceDetails to unpack.
		SoapObject result = WebServiceHelper.ExecuteComplexObjectWebMethod(
				"GetAccountDetailsWithThankUPoints", requestProperties, ctx);

		BalanceDetails balanceDetails = new BalanceDetails(result, email);
		return balanceDetails;
	}

	public static String RegisterProfile(String email, String password,
			String cellNumber, String firstName, String surname,
			String accountNo, String Title, Context ctx) throws XmlPullParserException,
			IOException {
		RequestProperty[] requestProperties = new RequestProperty[8];
		requestProperties[0] = new RequestProperty("email", email);
		requestProperties[1] = new RequestProperty("password", password);
		requestProperties[2] = new RequestProperty("cellNo", cellNumber);
		requestProperties[3] = new RequestProperty("firstName", firstName);
		requestProperties[4] = new RequestProperty("surname", surname);
		requestProperties[5] = new RequestProperty("accountNo", accountNo);
		requestProperties[6] = new RequestProperty("title", Title);
		requestProperties[7] = new RequestProperty("deviceInfo", "android");

		// Returns the raw response text unparsed, for callers to check with IsResponseSuccessful
		// or RetrieveReferenceNumber; the password is sent as given, not encrypted.
		return WebServiceHelper.ExecuteWebMethod("RegisterProfile",
				requestProperties, ctx);
	}

	public static boolean IsResponseSuccessful(String stringToCheck, Context ctx) {
		// Case-sensitive prefix test against the stringSuccess resource; a null argument throws
		// NullPointerException.
		return stringToCheck.startsWith(ctx.getString(R.string.stringSuccess));
	}

	public static String RetrieveReferenceNumber(String stringToCheck,
			Context ctx) {
		String refNo = "";
		// The reference is read only when the response does not end with the success text. It is
		// the text between the first space and the first slash: for "X 12345/67", startPos is 2
		// and endPos is 7, giving "12345". With no slash, endPos is -1 and substring throws.
		if (!stringToCheck.endsWith(ctx.getString(R.string.stringSuccess))) {
			int startPos = stringToCheck.indexOf(" ") + 1;
			int endPos = stringToCheck.indexOf("/");
			refNo = stringToCheck.substring(startPos, endPos);
		}
		return refNo;
	}

	public static String RetrieveDateFromReferenceNumber(String stringToCheck) {
		String dateStr = "";
		try {
			// Get the date section of the reference number
			dateStr = stringToCheck
					.substring(stringToCheck.indexOf("/") + 1);
			// Keeps the text up to and including the next slash, and the formatting below uses
			// only its first eight characters. For "R1/12345678/X", this step gives "12345678/"
			// and the result is "1234/56/78".
			dateStr = dateStr.substring(0, dateStr.indexOf("/") + 1);
			// Format the string
			dateStr = dateStr.substring(0, 4) + "/"
					+ dateStr.substring(4, 6) + "/" + dateStr.substring(6, 8);
		} catch (Exception ex) {
			// With no second slash, indexOf gives -1, so dateStr becomes empty and substring(0, 4)
			// throws; that failure and any other in the block yield an empty string.
			dateStr = "";
		}
		return dateStr;

	}
}

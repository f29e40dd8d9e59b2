/*
 * Runs a settings screen that swaps one LinearLayout between inflated sub-layouts: the login and
 * account buttons, a login form, a registration form, account balances, and web pages for help,
 * feedback and terms. Login state starts from HomeActivity.loggedIn, is rechecked in the
 * background on create, and setButtons writes it back into HomeActivity's static flags whenever
 * the buttons are relabelled. Login, balance retrieval and registration go through SettingsLogic
 * inside AsyncTasks, each of which creates a loader in onPreExecute, keeps it in the shared dialog
 * field and removes it in onPostExecute. The inSubScreen flag lets the back key return to the
 * button screen instead of leaving the activity.
 */
package com.jaldelin.apps.screens.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldelin.apps.R;
import com.jaldelin.apps.core.BalanceDetails;
import com.jaldelin.apps.core.CatalogueItem;
import com.jaldelin.apps.logic.AlertViewer;
import com.jaldelin.apps.logic.SettingsLogic;
import com.jaldelin.apps.screens.ProgressActivityDialog;
import com.jaldelin.apps.screens.home.HomeActivity;
import com.jaldelin.apps.screens.mainscreen;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.xmlpull.v1.XmlPullParserException;

public class SettingsActivity extends Activity {

	/**
	 * Copied from HomeActivity's static flag when the activity is constructed; later changes stay
	 * local until setButtons copies a value back.
	 */
	private Boolean loggedIn = HomeActivity.loggedIn;

	private LinearLayout mainLayout;
	private WebView webView;
	/**
	 * Static, so the last loaded balances outlive this instance; LoadAccDetails writes it on a
	 * background thread and setAccDetails reads it on the main thread.
	 */
	public static BalanceDetails balanceDetails;
	/**
	 * True whenever mainLayout shows anything other than the two button layouts; onKeyDown reads
	 * it to decide what the back key does.
	 */
	private Boolean inSubScreen = false;
	/**
	 * Set by doRegisterEvent's background step and read in its onPostExecute; the value "invalid"
	 * marks input that failed local validation.
	 */
	String response;
	String username;
	String password;
	/**
	 * Every AsyncTask here assigns a new loader to this field in onPreExecute and removes
	 * whichever loader the field holds in onPostExecute.
	 */
	ProgressActivityDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);

		mainLayout = (LinearLayout) findViewById(R.id.settingsLinearLayout);

		// The check runs in the background, so setButtons below first labels the buttons from the
		// cached flag, and the task's onPostExecute relabels them once the stored status is known.
		if (loggedIn) {
			try {

				checkingUserLoggin userCheck = new checkingUserLoggin();
				userCheck.execute();

			
			} catch (Exception e) {
				Log.e(getLocalClassName(), "Error Logging in", e);
			}

		}
		setButtons(loggedIn);

	}

	protected void onStart() {
		super.onStart();
		// Starts an analytics session keyed by a string resource; onStop ends it, so the two calls
		// stay paired over the activity's visible lifetime.
		FlurryAgent.onStartSession(this, getString(R.string.FlurryApiKey));

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Back from a sub-screen rebuilds the button layouts and returns true to consume the key; in
	 * every other case the default handling runs. A throwaway View is passed because
	 * backToSettings does not read its argument.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean b;

		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:

			if (inSubScreen) {

				backToSettings(new View(this));
				b = true;
			} else {
				b = super.onKeyDown(keycode, e);
			}
			break;

		default:
			b = super.onKeyDown(keycode, e);
			break;
		}

		return b;
	}

	/**
	 * Labels the login and register buttons for the given state and mirrors that state into both
	 * HomeActivity.isUserFirstLoggin and HomeActivity.loggedIn, which always get the same value
	 * here.
	 */
	private void setButtons(Boolean loggedIn) {

		Button logButton = (Button) findViewById(R.id.buttonLoginOut);

		Button regAccDetailsButton = (Button) findViewById(R.id.buttonRegAccDetails);

		if (loggedIn) {

			logButton.setText("Logout");
			regAccDetailsButton.setText("Account Details");

			HomeActivity.isUserFirstLoggin = true;
			HomeActivity.loggedIn = true;

		} else {

			logButton.setText("Login");
			HomeActivity.isUserFirstLoggin = false;
			HomeActivity.loggedIn = false;
			regAccDetailsButton.setText("Register");

		}

	}

	/**
	 * Rebuilds the button screen from two layouts; the inflated buttons are new views with their
	 * layout's default text, so setButtons must run afterwards to relabel them.
	 */
	public void backToSettings(View view) {

		mainLayout.removeAllViews();
		mainLayout.addView(getLayoutInflater().inflate(
				R.layout.settings_buttons_top, null));
		mainLayout.addView(getLayoutInflater().inflate(
				R.layout.settings_buttons_bottom, null));

		inSubScreen = false;

		setButtons(loggedIn);
	}

	public void doLogin(View view) {

		ConnectivityManager _connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without one of the radios has no network info for it.
		State mobile = _connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE) == null ? null : _connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		State wifi = _connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI) == null ? null : _connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();

		// Offline means neither radio reports CONNECTED; a null state from a missing radio counts
		// as not connected.
		if (mobile != State.CONNECTED && wifi != State.CONNECTED) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
			EditText userNameText = (EditText) findViewById(R.id.textUserName);
			EditText passwordText = (EditText) findViewById(R.id.textPassword);
			String userName = userNameText.getText().toString();
			String password = passwordText.getText().toString();
			String ErrorField = "";
			AlertDialog alert;
			// Names each empty field for the alert. Example: both empty gives "Email, Password, ",
			// and the substring drops the trailing comma and space to show "Email, Password"; at
			// least one name was added, so the length is always at least two.
			if (userName.equals("") || password.equals("")) {
				if (userName.equals(""))
					ErrorField = ErrorField.concat("Email, ");
				if (password.equals(""))
					ErrorField = ErrorField.concat("Password, ");

				alert = AlertViewer
						.Alerter("Error",
								"Please enter a value for the following field(s) : "
										+ ErrorField.substring(0,
												ErrorField.length() - 2), "OK",
								"", SettingsActivity.this);
				alert.show();
			} else {
				// LoadLogin reads both fields again itself; the view is only passed along.
				new LoadLogin().execute(view);
			}
		}
	}

	/**
	 * Acts as a toggle. When logged in, SettingsLogic.Logout is called and any exception is only
	 * logged, after which the local state is cleared either way; otherwise the login form replaces
	 * the buttons.
	 */
	public void loginOutScreen(View view) {
		if (loggedIn) {

			try {
				SettingsLogic.Logout(SettingsActivity.this);
			} catch (IOException e) {
				Log.e(getLocalClassName(), "loginOutScreen", e);
			} catch (Exception e) {
				Log.e(getLocalClassName(), "doLogin", e);
			}
			loggedIn = false;
			setButtons(loggedIn);
		} else {

			HomeActivity.loggedIn = false;
			inSubScreen = true;
			mainLayout.removeAllViews();
			mainLayout.addView(getLayoutInflater().inflate(
					R.layout.settings_login, null));
		}

	}

	/**
	 * Reloading is the same as reopening the account details screen.
	 */
	public void refreshScreen(View view) {

		regAccDetailScreen(view);

	}

	public void regAccDetailScreen(View view) {

		inSubScreen = true;

		// execute runs onPreExecute at once, but onPostExecute is posted to the main thread, so it
		// runs only after this method has inflated the details layout whose TextViews
		// setAccDetails looks up.
		if (loggedIn) {
			new LoadAccDetails().execute(view);
			mainLayout.removeAllViews();
			mainLayout.addView(getLayoutInflater().inflate(
					R.layout.setting_account_details, null));
		} else {
			mainLayout.removeAllViews();
			mainLayout.addView(getLayoutInflater().inflate(
					R.layout.settings_register, null));
		}

	}

	/**
	 * Fills the account details views from balanceDetails, unless its error message equals the
	 * exact text the service uses for a profile without validated accounts, in which case an alert
	 * is shown instead.
	 */
	private void setAccDetails() {

		if (!balanceDetails.getErrorMessage().equals(
				"No validated online accounts found linked to this profile.")) {
			String currencySymbol = "R ";
			// The prefix "R " is a literal, and the pattern has two fixed decimals and no
			// grouping; for example 1234.5 formats as "R 1234.50".
			DecimalFormat df = new DecimalFormat(currencySymbol + "0.00");

			DecimalFormatSymbols custom = new DecimalFormatSymbols();
			// Forces a dot as the decimal separator whatever the device locale would otherwise
			// use.
			custom.setDecimalSeparator('.');

			df.setDecimalFormatSymbols(custom);

			TextView txtACNumber = (TextView) findViewById(R.id.textViewAccountNumber);
			TextView txtCredLimit = (TextView) findViewById(R.id.textViewCreditLimit);
			TextView txtCurrBalance = (TextView) findViewById(R.id.textViewCurrentBalance);
			TextView txtCredAvailable = (TextView) findViewById(R.id.textViewCreditAvailable);

			TextView txtInstallment = (TextView) findViewById(R.id.textViewInstallmentAmount);
			TextView txtInstallmentDue = (TextView) findViewById(R.id.textViewInstallmentDue);
			TextView txtThankUPoints = (TextView) findViewById(R.id.textThankUPoints);

			// Publishes the loaded balances to HomeActivity so other screens can read them.
			HomeActivity.accountDetails = balanceDetails;

			txtACNumber.setText(balanceDetails.getAccountNo());

			double credLimit = balanceDetails.getCreditLimit();
			txtCredLimit.setText(df.format(credLimit));

			double currBalance = balanceDetails.getBalance();
			txtCurrBalance.setText(df.format(currBalance));

			double availableBalance = balanceDetails.getOpenToBuy();
			txtCredAvailable.setText(df.format(availableBalance));

			double installment = balanceDetails.getInstallment();
			txtInstallment.setText(df.format(installment));

			double installmentDue = balanceDetails
					.getInstallmentDue();
			txtInstallmentDue.setText(df.format(installmentDue));

			txtThankUPoints.setText(Integer.toString(balanceDetails
					.getThankUPoints()));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Account Validation Error");
			builder.setMessage(
					"No validated online accounts found linked to this profile.")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								// Leaves the details screen: clears the sub-screen flag, shows the
								// main settings layout and relabels the buttons.
								public void onClick(DialogInterface dialog,
										int id) {
									inSubScreen = false;
									mainLayout.removeAllViews();
									mainLayout.addView(getLayoutInflater()
											.inflate(R.layout.settings_main,
													null));

									setButtons(loggedIn);
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public void favStoreScreen(View view) {

		inSubScreen = true;

		// The cast assumes this activity is hosted as a child of mainscreen.
		mainscreen parentActivity = (mainscreen) getParent();
		parentActivity.switchTab(getResources().getInteger(
				R.integer.storeLocator_tab));

	}

	public void helpScreen(View view) {

		inSubScreen = true;
		mainLayout.removeAllViews();
		mainLayout.addView(getLayoutInflater().inflate(R.layout.settings_web,
				null));

		setWebView(R.string.helpUri);
	}

	public void feedBackScreen(View view) {
		inSubScreen = true;

		mainLayout.removeAllViews();
		mainLayout.addView(getLayoutInflater().inflate(R.layout.settings_web,
				null));

		// The page itself is loaded by LoadFeedback's onPostExecute, between showing and removing
		// the loader.
		new LoadFeedback().execute();
	}

	public void tAndCScreen(View view) {

		inSubScreen = true;
		mainLayout.removeAllViews();
		mainLayout.addView(getLayoutInflater().inflate(R.layout.settings_web,
				null));

		setWebView(R.string.tAndCUri);

	}

	/**
	 * Configures the WebView in the inflated web layout and loads the URL held in the given string
	 * resource.
	 */
	private void setWebView(int stringRStringURI) {

		WebView webView;
		webView = (WebView) findViewById(R.id.webViewSettings);
		// A plain WebViewClient keeps followed links inside this view instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		// A 1 percent initial scale together with the wide viewport opens the page zoomed out to
		// its full width.
		webView.setInitialScale(1);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setUseWideViewPort(true);

		webView.loadUrl(getString(stringRStringURI));
		webView.getSettings().setJavaScriptEnabled(true);

		// Give the web view focus when it is touched
		webView.setOnTouchListener(new OnTouchListener() {

			// Requesting focus on touch lets form fields in the page get the keyboard; returning
			// false leaves the event for the WebView to handle as usual.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Authenticates the entered email address and password in the background
	 * and stores the login details on success.
	 */
	private class LoadLogin extends AsyncTask<View, Void, Void> {

		private View LoginView;
		/**
		 * Non-null marks a failed login for onPostExecute; any exception from the login calls sets
		 * it.
		 */
		private String Error;

		protected void onPreExecute() {
			dialog = new ProgressActivityDialog(mainLayout.getContext());
			dialog.ShowLoader();
		}

		protected Void doInBackground(View... progressView) {
			try {
				EditText userNameText = (EditText) findViewById(R.id.textUserName);
				EditText passwordText = (EditText) findViewById(R.id.textPassword);
				String userName = userNameText.getText().toString();
				String password = passwordText.getText().toString();

				try {
					// Writes the activity's loggedIn field from the background thread; the update
					// and insert calls below run only when this returns true.
					loggedIn = SettingsLogic.LoginUser(userName, password,
							SettingsActivity.this);

					if (loggedIn) {
						// A stored login record is updated and a missing one inserted, so the
						// credentials are kept as a single record.
						if (SettingsLogic
								.GetLoginStatus(SettingsActivity.this)) {
							// If there is a login record then update it
							SettingsLogic.UpdateUserLoginDetails(userName,
									password, SettingsActivity.this);
						} else {
							SettingsLogic.InsertLoginDetails(userName,
									password, SettingsActivity.this);
						}
					} else {
						// Login has failed
						Toast.makeText(SettingsActivity.this,
								getText(R.string.loginFailed), Toast.LENGTH_SHORT);
					}

				} catch (XmlPullParserException e) {
					Error = "error";
				} catch (IOException e) {
					Error = "error";
				} catch (Exception e) {
					Error = "error";
				}

			} catch (Exception e) {
				// Records the exception message together with the first passed view, and cancels
				// the task.
				Error = e.getMessage() + " " + progressView[0];
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.RemoveLoader();
			// Every error is reported as invalid credentials, and HomeActivity is marked logged
			// out.
			if (Error != null) {
				AlertDialog alert = AlertViewer.Alerter("Login Error:",
						"Invalid email address or password.", "OK", "",
						SettingsActivity.this);
				HomeActivity.loggedIn = false;
				alert.show();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						SettingsActivity.this);
				TextView textView = new TextView(SettingsActivity.this);
				textView.setText("Login Successful");

				LinearLayout linearLayout = new LinearLayout(
						SettingsActivity.this);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				linearLayout.addView(textView);
				alertDialog.setView(linearLayout);

				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int suppose) {
								// Returns to the button screen and then opens account details;
								// loggedIn is true by then, so that call starts LoadAccDetails.
								backToSettings(LoginView);
								regAccDetailScreen(null);
							}
						});
				
				// Both flags are set before the user presses OK, so they hold even if the dialog
				// is dismissed another way.
				HomeActivity.isUserFirstLoggin = true;
				HomeActivity.loggedIn = true;
				alertDialog.show();
			}
			// Hides the soft keyboard left open by the login form.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Asks SettingsLogic for the stored login status; if the check throws, loggedIn keeps its
	 * earlier value. onPostExecute relabels the buttons from the field, which equals the value
	 * returned.
	 */
	private class checkingUserLoggin extends
	AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
	
			   try {
				loggedIn = SettingsLogic.CheckLoginStatus(SettingsActivity.this);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return loggedIn;
		  
		}
		@Override
		protected void onPostExecute(Boolean isLoggedIn) {
             setButtons(loggedIn);		
		}
		
	}

	/**
	 * Loads the account details in the background.
	 */
	private class LoadAccDetails extends AsyncTask<View, Void, Void> {
		private View AccDetailsView;
		/**
		 * Set only if logging a retrieval exception itself throws; a failed retrieval on its own
		 * leaves it null.
		 */
		private String Error;
		
		

		protected void onPreExecute() {
			dialog = new ProgressActivityDialog(mainLayout.getContext());
			dialog.ShowLoader();
		}

		protected Void doInBackground(View... progressView) {

			
		try {
			// A failed call leaves the static balanceDetails at its previous value, which is null
			// before the first successful load; then the error shows.
			balanceDetails = SettingsLogic.RetrieveBalanceDetails(SettingsActivity.this);
			
			
		}catch (XmlPullParserException e) {
		try {
			Log.e(getLocalClassName(), "regAccDetailScreen", e);
			
		} catch (Exception e1) {
			Error = e1.getMessage();
			cancel(true);
		}
		} catch (IOException e) {
		try {
			Log.e(getLocalClassName(), "regAccDetailScreen", e);
		}catch (Exception e1) {
			Error = e1.getMessage();
			cancel(true);
		}
		} catch (Exception e) {
		try {
			Log.e(getLocalClassName(), "doLogin", e);
		}catch (Exception e1) {
			Error = e1.getMessage();
			cancel(true);
		}
		}
		return null;
		}

		 @Override
		 protected void onPostExecute(Void result) 
		 {
			 dialog.RemoveLoader();
			
			 // Either condition shows the same generic retry message; otherwise the balances are
			 // written into the details layout.
			 if(Error != null || balanceDetails == null)
			 {
				 AlertDialog alert = AlertViewer.Alerter("Error", "There was an error when retrieving your account details. Please try again later.", "OK", "", SettingsActivity.this);
				 alert.show();
			 }
			 else
			 {
				 setAccDetails();
			 }
		 }

	}

	public void doRegister(View view) {
		startRegister("");

	}

	/**
	 * Returns true only if no string in the array is empty; an empty array gives true.
	 */
	public boolean checkEmpty(String[] data) {
		boolean isValid = true;
		for (String x : data) {
			if (x.equals("") || x.equals(null)) {
				isValid = false;
			}
		}

		return isValid;
	}

	/**
	 * The pattern needs an optional sign, digits and an optional decimal part, and the whole group
	 * may repeat. Examples: "0821234567" and "12.5" match, "12a" and "" do not, and "1-2" matches
	 * as "1" followed by "-2". An empty array gives true.
	 */
	public boolean isIntNumber(String[] num) {
		boolean isValid = true;
		String regExpn = "((-|\\+)?[0-9]+(\\.[0-9]+)?)+";

		for (String x : num) {

			if (!x.matches(regExpn))
				isValid = false;
		}

		return isValid;
	}

	/**
	 * Runs the registration task with the given string as its argument.
	 */
	public void startRegister(String barcode) {
		doRegisterEvent doRegisterEvent = new doRegisterEvent();
		doRegisterEvent.execute(barcode);
	}

	/**
	 * Reads the seven registration values, checks them locally, calls
	 * SettingsLogic.RegisterProfile, and in onPostExecute reports the outcome and stores the new
	 * login.
	 */
	private class doRegisterEvent extends
			AsyncTask<String, Void, Void> {
		private String Error;
		private CatalogueItem itemSearched;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressActivityDialog(mainLayout.getContext());
			dialog.ShowLoader();
		}

		@Override
		protected Void doInBackground(String... Barcode) {

			EditText username = (EditText) findViewById(R.id.textRegUsername);
			EditText password = (EditText) findViewById(R.id.textRegPassword);

			EditText CellNumber = (EditText) findViewById(R.id.textRegCellNo);
			EditText FName = (EditText) findViewById(R.id.textRegFirstName);

			EditText Sname = (EditText) findViewById(R.id.textRegSurname);

			EditText AccNo = (EditText) findViewById(R.id.textRegAccNo);
			Spinner Title = (Spinner) findViewById(R.id.textRegTitle);

			String userNameVal = username.getText().toString();
			String passwordVal = password.getText().toString();

			String cellVal = CellNumber.getText().toString();
			String fNameVal = FName.getText().toString();

			String sNameVal = Sname.getText().toString();

			String accNoVal = AccNo.getText().toString();

			// The title comes from the spinner's selected item, as text.
			String titleVal = Title.getSelectedItem().toString();

			boolean validEmpty = checkEmpty(new String[] { userNameVal,
					passwordVal, cellVal, fNameVal, sNameVal, accNoVal,
					titleVal });
			// The cell and account numbers must both pass isIntNumber; all seven values must also
			// be non-empty before the service is called.
			boolean isNumber = isIntNumber(new String[] { cellVal, accNoVal });

			if (validEmpty && isNumber) {
				// Cleared first, so a call that throws is not judged by an earlier attempt's answer.
				response = null;
				try {

					response = SettingsLogic.RegisterProfile(userNameVal,
							passwordVal, cellVal, fNameVal, sNameVal, accNoVal,
							titleVal, SettingsActivity.this);

				} catch (XmlPullParserException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}

			} else {

				// Marks local validation failure for onPostExecute, which then shows the empty or
				// invalid fields message.
				response = "invalid";

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			AlertDialog alert;

			// response stays null when RegisterProfile throws, since those exceptions are only
			// printed; response.equals then throws a
			// NullPointerException, and the catch below shows the message for when the service
			// cannot be reached.
			try {
				if (response.equals("invalid")) {
					dialog.RemoveLoader();
					alert = AlertViewer
							.Alerter("Registration Failed",
									"Registration has failed due to empty/invalid fields, please complete all empty/invalid fields and try again.",
									"OK", "", SettingsActivity.this);
					alert.show();

				} else {
					// SettingsLogic decides from the raw response whether registration succeeded,
					// and the reference number is parsed from the same response.
					boolean responseCheck = SettingsLogic
							.IsResponseSuccessful(response,
									SettingsActivity.this);

					if (responseCheck) {

						dialog.RemoveLoader();

						String fname = ((EditText) findViewById(R.id.textRegFirstName))
								.getText().toString();
						String sname = ((EditText) findViewById(R.id.textRegSurname))
								.getText().toString();

						String referenceNumber = SettingsLogic
								.RetrieveReferenceNumber(response,
										SettingsActivity.this);

						// An empty reference number shortens the message to "Registration
						// successful." alone; otherwise the names and the reference number are
						// appended.
						alert = AlertViewer
								.Alerter("Registration Successful",
										"Registration successful."
												+ (referenceNumber.length() == 0 ? ""
														: "Account request logged for "
																+ fname
																+ " "
																+ sname
																+ ", your reference number is "
																+ referenceNumber),
										"OK", "", SettingsActivity.this);
						alert.show();

						// The registered email and password are stored as a login, the password
						// encrypted.
						username = ((EditText) findViewById(R.id.textRegUsername))
								.getText().toString();
						password = ((EditText) findViewById(R.id.textRegPassword))
								.getText().toString();
						try {
							SettingsLogic.UpdateUserLoginDetails(username, password,
									SettingsActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Returns to the main settings layout and relabels the buttons from
						// loggedIn, which registration does not change.
						inSubScreen = false;
						mainLayout.removeAllViews();
						mainLayout.addView(getLayoutInflater().inflate(
								R.layout.settings_main, null));

						setButtons(loggedIn);

					} else {

						dialog.RemoveLoader();
						// The service's answer says why it refused the registration.
						Error = response;

						if (Error != null) {
							dialog.RemoveLoader();

							alert = AlertViewer
									.Alerter("Registration Failed",
											"Registration has failed, Please try again later",
											"OK", "", SettingsActivity.this);
							alert.show();
						}

						else {

							inSubScreen = false;
							mainLayout.removeAllViews();
							mainLayout.addView(getLayoutInflater().inflate(
									R.layout.settings_main, null));

							setButtons(loggedIn);
						}

					}
				}
			} catch (NullPointerException e) {

				// Catches a null pointer raised anywhere in the try, not only from a null
				// response.
				dialog.RemoveLoader();

				alert = AlertViewer
						.Alerter("Registration Failed",
								"Unable to contact Jaldelin Registration Service, Please try again shortly.",
								"OK", "", SettingsActivity.this);
				alert.show();
			}

		}
	}

	private class LoadFeedback extends AsyncTask<View, Void, Void> {

		private String Error;

		protected void onPreExecute() {
			dialog = new ProgressActivityDialog(mainLayout.getContext());
			dialog.ShowLoader();
		}

		/**
		 * No background work is done; the task only brackets the page load in onPostExecute with
		 * the loader.
		 */
		protected Void doInBackground(View... progressView) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// A WebView is used on the thread that made it, so the page is loaded here.
			setWebView(R.string.feedbackUri);
			dialog.RemoveLoader();

			if (Error != null) {
				AlertDialog alert = AlertViewer.Alerter("Error", Error, "OK",
						"", SettingsActivity.this);
				alert.show();
			}

		}
	}

}

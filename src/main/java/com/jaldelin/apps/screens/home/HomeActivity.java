/*
 * Shows a home screen made of a web page and a pull-down account panel whose balances, gauge and
 * points come from account data loaded in the background. onCreate looks up the views, starts a
 * login check task and loads the page. The first window focus measures the panel, gives each band
 * a share of its height, moves views into their bands and hides most of the panel above the
 * screen. A logged-in result or a refresh tap starts LoadAccDetails, which stores the static
 * accountDetails and then fills the labels and gauge. Vertical flings and taps slide the panel,
 * with isAccountDown, isAccountMovingDown and MyAnimationListener keeping margins, arrow
 * background and tap handlers in step.
 */
package com.jaldelin.apps.screens.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldelin.apps.R;
import com.jaldelin.apps.data.AccountDetails;
import com.jaldelin.apps.logic.AlertViewer;
import com.jaldelin.apps.logic.SettingsLogic;
import com.flurry.android.FlurryAgent;
import com.evtevex.CustomViews.views.GaugeView;
import com.evtevex.CustomViews.views.SuperscriptMoneyView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class HomeActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Built on the first onResume with this activity as its listener; the panel forwards its
     * touches to it, and onFling decides whether to slide.
     */
    private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;
    /**
     * True once a slide down has started: moveAccountWindow flips it as the slide starts, not when
     * it ends. It picks the panel's arrow background in onResume and onPause and whether the
     * installment labels show.
     */
    private boolean isAccountDown = false;
    private boolean showRandValue = false;
    /**
     * Set to 80% of the panel height on each slide, the same share setAccountViewOffset hides, so
     * a slide covers exactly the hidden part.
     */
    private int slideDistance;
    /**
     * Direction of the latest slide, read by MyAnimationListener to choose what to do at start and
     * end.
     */
    private boolean isAccountMovingDown;
    /**
     * Measured in onWindowFocusChanged; it stays 0 until the window first gets focus, so offsets
     * or slide distances computed earlier are 0.
     */
    private int AccountViewHeight = 0;
    private int AccountViewWidth = 0;
    /**
     * True while LoadAccDetails runs; a slide up that ends meanwhile shows the bottom spinner
     * again.
     */
    private boolean accountLoading = false;
    /**
     * Guards the one-time wiring in onResume and the one-time layout in onWindowFocusChanged. Only
     * the latter clears it, so the first onResume, which comes before focus, still sets up the
     * listeners.
     */
    private boolean isAppFirstTimeLoad = true;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;
    private Context context = this;
    private Rect drawingRect;
    private WebView webView;
    private TextView lblUserTitle;
    private TextView lblAccountNoText;
    private TextView lblAccountNo;
    private TextView lblThankUPoints;
    private TextView lblLoginMessage;
    private TextView lblcreditAvailableText;
    private TextView lblCreditLimitText;
    private TextView lblInstallmentText;
    /**
     * Static because the static setSuperscriptFontSize sets its text size.
     */
    private static SuperscriptMoneyView lblInstallment;
    private SuperscriptMoneyView lblCreditAvailable;
    private SuperscriptMoneyView lblBudget;
    private SuperscriptMoneyView lblThankURandValue;
    private RelativeLayout masterLayout;
    private RelativeLayout topLayout;
    private GaugeView gView;
    private ImageView imgThankYouLogo;
    private ImageView imgWhiteTopBackground;
    private ImageButton btnRefresh1;
    private RelativeLayout AccountView;
    private ProgressBar pbBottom;
    private ProgressBar pbMain;
    private ImageView pointer;
    /**
     * Shared decode options for each resource bitmap decoded in onWindowFocusChanged.
     */
    public static BitmapFactory.Options options;
    /**
     * Screen size in pixels, set by setAccountAndInstallmentTextSize; the panel backgrounds and
     * band widths use the width.
     */
    public static float screenWidth;
    public static float screenHeight;
    private Bitmap resizedbitmapRefresher;
    private Bitmap resizedbitmapBackground;
    private Bitmap resizedbitmapLogo;
    private Bitmap backgroundPointingUp;
    private Bitmap backgroundPointingDown;
    /**
     * Static, so it carries across activity instances in the same process; onResume clears it
     * after the first logged-in fill.
     */
    public static boolean isUserFirstLoggin = true;
    /**
     * Written by checkUserLoginStatus off the main thread and read by the UI code; false until
     * that task reports otherwise.
     */
    public static boolean loggedIn;
    /**
     * Last loaded account data, written by LoadAccDetails; the labels and the gauge read it.
     */
    public static AccountDetails accountDetails;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Purgeable pixels may be discarded under memory pressure and decoded again when drawn;
        // these options are static and reused for every decode below.
        options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The theme is set before setContentView, since views inflated afterwards take their
        // attributes from it.
        setTheme(android.R.style.Theme_Translucent);
        setContentView(R.layout.home_main);

        // Views must be looked up before the login task starts, because its onPostExecute touches
        // them. That result can arrive before or after the first window focus, and both paths can
        // start the account load.
        viewAssignments();
        checkUserLoginStatus userCheck = new checkUserLoginStatus();
        userCheck.execute();
        // drawGauge writes the panel's visible bounds into this reused rectangle.
        drawingRect = new Rect();
        setUpWebView();
    }

    /**
     * Loads the home page URL from resources, served from cache when a copy exists and from the
     * network otherwise. A plain WebViewClient keeps link clicks inside this view. The smallest
     * initial scale with a wide viewport starts the page zoomed out.
     */
    private void setUpWebView() {
        final WebView mainWebview = (WebView) findViewById(R.id.webViewMain);
        WebSettings wSettings = mainWebview.getSettings();
        wSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mainWebview.setWebViewClient(new WebViewClient());
        mainWebview.setInitialScale(1);
        mainWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mainWebview.getSettings().setBuiltInZoomControls(false);
        mainWebview.getSettings().setUseWideViewPort(true);
        mainWebview.loadUrl(getString(R.string.homeScreenUrl));
    }

    private TextView instantiateTextView(int textViewId) {
        return (TextView) findViewById(textViewId);
    }

    private SuperscriptMoneyView instantiateSuperscriptMoneyView(int SuperscriptMoneyViewId) {
        return (SuperscriptMoneyView) findViewById(SuperscriptMoneyViewId);
    }

    private ImageView instantiateImageView(int ImageViewId) {
        return (ImageView) findViewById(ImageViewId);
    }

    /**
     * Looks up every view once and applies the two bundled fonts, bold for captions and medium for
     * values. It must run before anything else reads a view field. Both spinners get the same
     * multiply color filter, the pull-down pointer starts hidden and the web view is raised above
     * its siblings.
     */
    private void viewAssignments() {
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Bold.otf");
        typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Medium.otf");
        webView = (WebView) findViewById(R.id.webViewMain);
        lblAccountNoText = instantiateTextView(R.id.lblAccountNoText);
        lblLoginMessage = instantiateTextView(R.id.lblLoginMessage);
        lblUserTitle = instantiateTextView(R.id.lblUserTitle);
        lblAccountNo = instantiateTextView(R.id.lblAccountNo);
        lblThankUPoints = instantiateTextView(R.id.lblThankUPoints);
        lblcreditAvailableText = instantiateTextView(R.id.creditAvailableText);
        lblCreditLimitText = instantiateTextView(R.id.creditLimitText);
        lblInstallmentText = instantiateTextView(R.id.InstallmentText);
        lblAccountNoText.setTypeface(typefaceBold);
        lblLoginMessage.setTypeface(typefaceMedium);
        lblUserTitle.setTypeface(typefaceMedium);
        lblAccountNo.setTypeface(typefaceMedium);
        lblThankUPoints.setTypeface(typefaceBold);
        lblcreditAvailableText.setTypeface(typefaceBold);
        lblCreditLimitText.setTypeface(typefaceMedium);
        lblInstallmentText.setTypeface(typefaceBold);
        lblThankURandValue = instantiateSuperscriptMoneyView(R.id.lblThankURandValue);
        lblInstallment = instantiateSuperscriptMoneyView(R.id.lblInstallment);
        lblBudget = instantiateSuperscriptMoneyView(R.id.lblBudget);
        lblCreditAvailable = instantiateSuperscriptMoneyView(R.id.lblCreditAvailable);
        pbBottom = (ProgressBar) findViewById(R.id.pbBottom);
        pbMain = (ProgressBar) findViewById(R.id.pbMain);
        pointer = instantiateImageView(R.id.pullDownImage);
        imgThankYouLogo = instantiateImageView(R.id.imgThankYouLogo);
        imgWhiteTopBackground = instantiateImageView(R.id.imgWhiteTopBackground);
        AccountView = (RelativeLayout) findViewById(R.id.AccountView);
        masterLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        btnRefresh1 = (ImageButton) findViewById(R.id.imgBtnRefresh1);
        gView = (GaugeView) findViewById(R.id.accountGauge);
        pbBottom.getIndeterminateDrawable().setColorFilter(-7039852, PorterDuff.Mode.MULTIPLY);
        pbMain.getIndeterminateDrawable().setColorFilter(-7039852, PorterDuff.Mode.MULTIPLY);
        pointer.setVisibility(View.INVISIBLE);
        webView.bringToFront();
    }

    /**
     * Hides the top 80% of the panel above the screen using a negative top margin and an equal
     * bottom margin. For a 1000 px panel the top margin is -800 and the bottom margin 800, which
     * leaves its bottom 200 px in view. It runs at the first layout and after each slide up;
     * onAnimationStart zeroes the margins again for a slide down.
     */
    private void setAccountViewOffset() {
        int amountOffscreen = (int) (AccountViewHeight * 0.8);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) AccountView.getLayoutParams();
        rlParams.setMargins(0, amountOffscreen * -1, 0, amountOffscreen);
        AccountView.setLayoutParams(rlParams);
    }

    private RelativeLayout.LayoutParams instantiateParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs on every focus change and re-measures the panel each time, but only the first call,
     * once real sizes exist, builds the layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AccountViewHeight = AccountView.getHeight();
        AccountViewWidth = AccountView.getWidth();
        if (isAppFirstTimeLoad) {
            // Each band is a share of the panel height. For a 1000 px panel: top band 120 px,
            // middle-top 130 px starting at 120, middle 570 px starting at 250, bottom 95 px
            // starting at 820.
            final double middleTopLayoutHeightPerc = .13, topLayoutHeightPerc = .12, middleLayoutPerc = .57, middleBottomLayoutPerc = .095;
            setAccountViewOffset();
            isAppFirstTimeLoad = false;
            // Must come before the bitmap scaling below, because it sets the static screenWidth
            // that the panel backgrounds are scaled to.
            setAccountAndInstallmentTextSize(this);
            RelativeLayout.LayoutParams webViewParams = instantiateParams();
            webViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The web view fills everything except the top band plus 7%: 1000 - 1000 × 0.1284 =
            // 871 px for a 1000 px panel, aligned to the bottom.
            webViewParams.height = (int) (AccountViewHeight - (AccountViewHeight * (topLayoutHeightPerc * 1.07)));
            webViewParams.width = AccountViewWidth;
            webView.setLayoutParams(webViewParams);
            RelativeLayout.LayoutParams topLayoutParams = instantiateParams();
            topLayoutParams.height = (int) (AccountViewHeight * topLayoutHeightPerc);
            topLayoutParams.width = AccountViewWidth;
            topLayout.setLayoutParams(topLayoutParams);
            RelativeLayout.LayoutParams thankPointsParams = instantiateParams();
            // Margins in the top band scale with its width; for 720 px that is 10 px down and 144
            // px in.
            thankPointsParams.topMargin = (int) (topLayoutParams.width * 0.015);
            thankPointsParams.leftMargin = (int) (topLayoutParams.width * 0.20);
            lblThankUPoints.setLayoutParams(thankPointsParams);
            // Each view is detached from whichever parent still holds it before it is added to its
            // band, since addView throws for a view that already has a parent.
            masterLayout.removeView(lblThankUPoints);

            RelativeLayout.LayoutParams loginMessageParams = instantiateParams();
            loginMessageParams.topMargin = (int) (topLayoutParams.width * 0.015);
            loginMessageParams.leftMargin = (int) (topLayoutParams.width * 0.19);
            lblLoginMessage.setLayoutParams(loginMessageParams);
            masterLayout.removeView(lblLoginMessage);

            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo, options);
            Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.top_background, options);
            Bitmap refresher = BitmapFactory.decodeResource(getResources(), R.drawable.btn_refresh, options);
            Bitmap backgroundDown = BitmapFactory.decodeResource(getResources(), R.drawable.back_ground_down, options);
            Bitmap backgroundUp = BitmapFactory.decodeResource(getResources(), R.drawable.back_ground_up, options);

            // The arrow backgrounds match the screen width and the full panel height. The refresh
            // button is a square 18% of the panel width, and the top strip is twice the band
            // width.
            backgroundPointingDown = Bitmap.createScaledBitmap(backgroundDown, (int) screenWidth, AccountViewHeight, true);
            backgroundPointingUp = Bitmap.createScaledBitmap(backgroundUp, (int) screenWidth, AccountViewHeight, true);
            resizedbitmapRefresher = Bitmap.createScaledBitmap(refresher, (int) (AccountViewWidth * 0.18), (int) (AccountViewWidth * 0.18), true);
            resizedbitmapBackground = Bitmap.createScaledBitmap(background, (topLayoutParams.width * 2), topLayoutParams.height, true);
            resizedbitmapLogo = Bitmap.createScaledBitmap(logo, (int) (AccountViewWidth * 0.15), (int) (topLayoutParams.height * 1.2), true);

            imgWhiteTopBackground.setBackgroundDrawable(new BitmapDrawable(resizedbitmapBackground));
            btnRefresh1.setBackgroundDrawable(new BitmapDrawable(resizedbitmapRefresher));
            imgThankYouLogo.setBackgroundDrawable(new BitmapDrawable(resizedbitmapLogo));
            RelativeLayout.LayoutParams bottomProgressBarParams = instantiateParams();
            bottomProgressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bottomProgressBarParams.height = (int) (topLayoutParams.height * 0.9);
            bottomProgressBarParams.width = (int) (topLayoutParams.height * 0.9);
            pbBottom.setLayoutParams(bottomProgressBarParams);
            masterLayout.removeView(pbBottom);
            RelativeLayout.LayoutParams refreshImageParams = instantiateParams();
            refreshImageParams.topMargin = (int) (topLayoutParams.width * 0.017);
            refreshImageParams.leftMargin = (int) (topLayoutParams.width * 0.86);
            btnRefresh1.setLayoutParams(refreshImageParams);
            masterLayout.removeView(btnRefresh1);
            RelativeLayout.LayoutParams thankYouLogoParams = instantiateParams();
            thankYouLogoParams.leftMargin = (int) (topLayoutParams.width * 0.03);
            thankYouLogoParams.topMargin = (int) (topLayoutParams.width * 0.02);
            imgThankYouLogo.setLayoutParams(thankYouLogoParams);
            masterLayout.removeView(imgThankYouLogo);
            RelativeLayout.LayoutParams whiteBackgroundParams = instantiateParams();
            whiteBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            whiteBackgroundParams.width = topLayoutParams.width;
            whiteBackgroundParams.height = (int) (topLayoutParams.height * 1.05);
            imgWhiteTopBackground.setLayoutParams(whiteBackgroundParams);
            masterLayout.removeView(imgWhiteTopBackground);
            topLayout.removeView(imgWhiteTopBackground);
            topLayout.removeView(lblLoginMessage);
            topLayout.removeView(pbBottom);
            topLayout.removeView(imgThankYouLogo);
            topLayout.removeView(lblThankUPoints);
            topLayout.removeView(btnRefresh1);
            // Add order sets drawing order, with later children drawn over earlier ones, so the
            // strip goes in first and the logo and points label go in last.
            topLayout.addView(imgWhiteTopBackground);
            topLayout.addView(lblLoginMessage);
            topLayout.addView(pbBottom);
            // The refresh button joins the top band only for a logged-in user; otherwise the login
            // message shows in its place.
            if (loggedIn) {
                topLayout.addView(btnRefresh1);
                lblLoginMessage.setVisibility(View.INVISIBLE);
                tryGetAccountInfo();
            } else
                lblLoginMessage.setVisibility(View.VISIBLE);
            topLayout.addView(imgThankYouLogo);
            topLayout.addView(lblThankUPoints);
            topLayout.bringToFront();
            final RelativeLayout middleTopLayout = (RelativeLayout) findViewById(R.id.middleTopLayout);
            RelativeLayout.LayoutParams middleTopLayoutParams = instantiateParams();
            middleTopLayoutParams.topMargin = (int) (AccountViewHeight * topLayoutHeightPerc);
            middleTopLayoutParams.height = (int) (AccountViewHeight * middleTopLayoutHeightPerc);
            middleTopLayoutParams.width = (int) screenWidth;
            middleTopLayout.setLayoutParams(middleTopLayoutParams);
            RelativeLayout.LayoutParams userTitleParams = instantiateParams();
            userTitleParams.leftMargin = (int) (middleTopLayoutParams.width * 0.02);
            lblUserTitle.setLayoutParams(userTitleParams);
            AccountView.removeView(lblUserTitle);
            RelativeLayout.LayoutParams accountNoTextParams = instantiateParams();
            accountNoTextParams.leftMargin = (int) (middleTopLayoutParams.width * 0.02);
            accountNoTextParams.topMargin = (int) (middleTopLayoutParams.height * 0.4);
            lblAccountNoText.setLayoutParams(accountNoTextParams);
            AccountView.removeView(lblAccountNoText);

            RelativeLayout.LayoutParams accountNoParams = instantiateParams();
            accountNoParams.leftMargin = (int) (middleTopLayoutParams.width * 0.40);
            accountNoParams.topMargin = (int) (middleTopLayoutParams.height * .45);
            lblAccountNo.setLayoutParams(accountNoParams);
            AccountView.removeView(lblAccountNo);
            middleTopLayout.removeView(lblUserTitle);
            middleTopLayout.removeView(lblAccountNoText);
            middleTopLayout.removeView(lblAccountNo);
            middleTopLayout.addView(lblUserTitle);
            middleTopLayout.addView(lblAccountNoText);
            middleTopLayout.addView(lblAccountNo);
            middleTopLayout.bringToFront();
            final RelativeLayout middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
            RelativeLayout.LayoutParams middleLayoutParams = instantiateParams();
            middleLayoutParams.topMargin = (int) (AccountViewHeight * (topLayoutHeightPerc + middleTopLayoutHeightPerc));
            middleLayoutParams.height = (int) (AccountViewHeight * middleLayoutPerc);
            middleLayoutParams.width = (int) screenWidth;
            middleLayout.setLayoutParams(middleLayoutParams);
            RelativeLayout.LayoutParams gvParams = instantiateParams();
            gvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The gauge is a square as large as the shorter side of the middle band: a band of 570
            // × 720 gives 570.
            double gaugeSize = (middleLayoutParams.height > middleLayoutParams.width ? middleLayoutParams.width : middleLayoutParams.height);
            gvParams.height = (int) gaugeSize;
            gvParams.width = (int) gaugeSize;
            AccountView.removeView(gView);

            gView.setWidth((float) gaugeSize);
            setSuperscriptFontSize(this);

            RelativeLayout.LayoutParams creditAvailableParams = instantiateParams();
            // Credit available sits 30% down the middle band with its caption centred. The limit
            // and its caption sit 23% and 17% of the band height above its bottom.
            creditAvailableParams.topMargin = (int) (middleLayoutParams.height * .30);
            creditAvailableParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            AccountView.removeView(lblCreditAvailable);
            RelativeLayout.LayoutParams creditAvailableTextParams = instantiateParams();
            creditAvailableTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            AccountView.removeView(lblcreditAvailableText);
            RelativeLayout.LayoutParams budgetParams = instantiateParams();
            budgetParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            budgetParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            budgetParams.bottomMargin = (int) (middleLayoutParams.height * .23);
            AccountView.removeView(lblBudget);
            RelativeLayout.LayoutParams budgetTextParams = instantiateParams();
            budgetTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            budgetTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            budgetTextParams.bottomMargin = (int) (middleLayoutParams.height * .17);
            AccountView.removeView(lblCreditLimitText);
            lblCreditLimitText.setLayoutParams(budgetTextParams);
            lblBudget.setLayoutParams(budgetParams);
            lblcreditAvailableText.setLayoutParams(creditAvailableTextParams);
            lblCreditAvailable.setLayoutParams(creditAvailableParams);
            gView.setLayoutParams(gvParams);
            middleLayout.removeView(lblCreditLimitText);
            middleLayout.removeView(lblcreditAvailableText);
            middleLayout.removeView(lblCreditAvailable);
            middleLayout.removeView(gView);
            middleLayout.removeView(lblBudget);
            middleLayout.addView(lblCreditLimitText);
            middleLayout.addView(lblcreditAvailableText);
            middleLayout.addView(lblCreditAvailable);
            middleLayout.addView(gView);
            middleLayout.addView(lblBudget);
            // The budget and its caption are raised again after the band so they draw over the
            // gauge.
            middleLayout.bringToFront();
            lblBudget.bringToFront();
            lblCreditLimitText.bringToFront();
            final RelativeLayout middleBottomLayout = (RelativeLayout) findViewById(R.id.middleBottomLayout);
            RelativeLayout.LayoutParams middleBottomLayoutParams = instantiateParams();
            middleBottomLayoutParams.topMargin = (int) (AccountViewHeight * (topLayoutHeightPerc + middleTopLayoutHeightPerc + middleLayoutPerc));
            middleBottomLayoutParams.height = (int) (AccountViewHeight * middleBottomLayoutPerc);
            middleBottomLayoutParams.width = (int) screenWidth;
            middleBottomLayout.setLayoutParams(middleBottomLayoutParams);
            RelativeLayout.LayoutParams installmentTextParams = instantiateParams();
            installmentTextParams.addRule(RelativeLayout.ALIGN_LEFT);
            installmentTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            installmentTextParams.leftMargin = (int) (middleBottomLayoutParams.width * 0.02);
            lblInstallmentText.setLayoutParams(installmentTextParams);
            AccountView.removeView(lblInstallmentText);
            RelativeLayout.LayoutParams installmentParams = instantiateParams();
            // The installment amount starts 54% across the bottom band at 32% of its height, to
            // the right of its caption.
            installmentParams.leftMargin = (int) (middleBottomLayoutParams.width * 0.54);
            installmentParams.topMargin = (int) (middleBottomLayoutParams.height * .32);
            lblInstallment.setLayoutParams(installmentParams);
            AccountView.removeView(lblInstallment);
            middleBottomLayout.removeView(lblInstallment);
            middleBottomLayout.removeView(lblInstallmentText);
            middleBottomLayout.addView(lblInstallment);
            middleBottomLayout.addView(lblInstallmentText);
            middleBottomLayout.bringToFront();
            lblLoginMessage.setMaxWidth((int) (AccountViewWidth * 0.8));
            // Final stacking: the web view above the rest of the master layout, the panel above
            // the web view, and the top band above the panel.
            webView.bringToFront();
            AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingDown));
            AccountView.bringToFront();
            topLayout.bringToFront();
        }
    }

    /**
     * Sets the static screen size and sizes the labels from one base value: a 21st of the screen
     * width, divided by the scaled density and cut to an int. For 720 px at density 2: 720 / 21 =
     * 34.3, then / 2 = 17.1, so 17. Credit available then gets (int)(17 × 2.3) = 39.
     */
    private void setAccountAndInstallmentTextSize(HomeActivity activity) {
        DisplayMetrics dMetrics;
        dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int valueWide = (int) ((screenWidth / 21) / dMetrics.scaledDensity);
        lblInstallmentText.setTextSize(valueWide);
        lblThankUPoints.setTextSize((float) (valueWide * 1.12));
        lblcreditAvailableText.setTextSize((float) (valueWide * 1.3));
        lblLoginMessage.setTextSize(valueWide);
        lblUserTitle.setTextSize(valueWide);
        lblAccountNoText.setTextSize(valueWide);
        lblAccountNo.setTextSize((float) (valueWide * .9));
        lblBudget.setTextSize(valueWide);
        lblCreditLimitText.setTextSize((float) (valueWide * .9));
        lblCreditAvailable.setTextSize((int) (valueWide * 2.3));
    }

    /**
     * Sizes the installment amount from a 17th of the screen width in scaled-density units: 720 px
     * at density 2 gives 720 / 17 = 42.4, then / 2 = 21.2, so 21.
     */
    private static void setSuperscriptFontSize(HomeActivity activity) {
        DisplayMetrics dMetrics;
        dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        int valueWide = (int) ((activity.getResources().getDisplayMetrics().widthPixels / 17.0F) / dMetrics.scaledDensity);
        lblInstallment.setTextSize(valueWide);
    }

    /**
     * The first call comes before the first window focus, so the one-time wiring here runs while
     * isAppFirstTimeLoad is still true. Every call then matches the panel background to its state.
     * Depending on loggedIn, it either refills the labels and gauge and restores the refresh
     * button, or slides the panel up and shows the login message. Any exception is printed and the
     * rest of the method is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isAppFirstTimeLoad) {
                lblLoginMessage.setVisibility(View.INVISIBLE);
                lblThankUPoints.setVisibility(View.INVISIBLE);
                // Refresh acts only for a logged-in user; it shows both spinners and starts a new
                // load, the same steps as tryGetAccountInfo.
                btnRefresh1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (loggedIn) {
                            pbBottom.setVisibility(View.VISIBLE);
                            pbBottom.bringToFront();
                            pbMain.setVisibility(View.VISIBLE);
                            lblLoginMessage.setVisibility(View.INVISIBLE);
                            lblThankURandValue.setVisibility(View.VISIBLE);
                            LoadAccDetails t = new LoadAccDetails();
                            t.execute();
                        }
                    }
                });
                gestureListener = new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return gestureDetector.onTouchEvent(event);
                    }
                };
                // This activity is the listener, so flings reach onFling.
                gestureDetector = new GestureDetector(this);

            }
            if (!isAccountDown)
                AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingDown));
            else
                AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingUp));
            // The panel passes each touch to the detector; because onDown returns true, the rest
            // of the gesture keeps coming here.
            AccountView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });
            if (loggedIn) {
                if (!isAccountDown)
                    setTopBackgroundClickEvent();
                // setLabelValues and drawGauge read the static accountDetails, so this branch
                // expects an earlier load to have stored it.
                if (isUserFirstLoggin) {
                    setLabelValues();
                    drawGauge();
                    isUserFirstLoggin = false;
                }
                setLabelValues();
                drawGauge();
                lblLoginMessage.setVisibility(View.INVISIBLE);
                lblThankUPoints.setVisibility(View.VISIBLE);
                lblThankURandValue.setVisibility(View.VISIBLE);
                lblThankUPoints.bringToFront();
                lblThankURandValue.bringToFront();
                // Detaches the refresh button from either possible parent before adding it to the
                // top band again.
                masterLayout.removeView(btnRefresh1);
                topLayout.removeView(btnRefresh1);
                topLayout.addView(btnRefresh1);
                if (!isAccountDown)
                    btnRefresh1.setVisibility(View.VISIBLE);
                else
                    btnRefresh1.setVisibility(View.INVISIBLE);
                setTopBackgroundClickEvent();
            } else {
                loggedIn = false;
                // A logged-out user gets the panel slid back up, and the top strip loses its tap
                // handler.
                if (isAccountDown)
                    moveAccountWindow(false);
                topLayout.removeView(btnRefresh1);
                lblLoginMessage.setVisibility(View.VISIBLE);
                lblThankUPoints.setVisibility(View.INVISIBLE);
                lblThankURandValue.setVisibility(View.INVISIBLE);
                imgWhiteTopBackground.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Loads AsyncTask and runs its static initializer on the main thread before any task
            // is created.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Starts an analytics session with the key from resources; onStop ends it, so each visible
        // period gets one session.
        FlurryAgent.onStartSession(this, getString(R.string.FlurryApiKey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reapplies the arrow background that matches the panel's current state.
        if (!isAccountDown)
            AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingDown));
        else
            AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingUp));
    }

    /**
     * Detaches the background callbacks of the logo and top strip trees, drops view and bitmap
     * references, requests garbage collection, then ends the whole process. Ending the process
     * also clears the static login state and account data, so the next launch checks the login
     * again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(this.findViewById(imgThankYouLogo.getId()));
        unbindDrawables(this.findViewById(imgWhiteTopBackground.getId()));
        AccountView = null;
        typefaceBold = null;
        typefaceMedium = null;
        drawingRect = null;
        gestureListener = null;
        gestureDetector = null;
        lblAccountNo = null;
        lblAccountNoText = null;
        lblBudget = null;
        lblCreditAvailable = null;
        lblCreditLimitText = null;
        lblInstallmentText = null;
        lblLoginMessage = null;
        lblThankUPoints = null;
        lblThankURandValue = null;
        lblUserTitle = null;
        lblcreditAvailableText = null;
        webView = null;
        masterLayout = null;
        resizedbitmapRefresher = null;
        resizedbitmapBackground = null;
        resizedbitmapLogo = null;
        topLayout = null;
        context = null;
        gView = null;
        btnRefresh1 = null;
        backgroundPointingDown = backgroundPointingUp = null;
        pbBottom = null;
        pbMain = null;
        pointer = null;
        typefaceBold = typefaceMedium = null;
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Clears the callback on each background so the drawable no longer refers back to its view,
     * then recurses into the children and empties each group. Adapter views are skipped because
     * they do not support removeAllViews.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Shows both spinners and starts LoadAccDetails when logged in, and does nothing otherwise. It
     * has to be called on the main thread, where AsyncTask must be started.
     */
    private void tryGetAccountInfo() {
        try {
            if (loggedIn) {
                pbBottom.setVisibility(View.VISIBLE);
                pbBottom.bringToFront();
                pbMain.setVisibility(View.VISIBLE);
                lblLoginMessage.setVisibility(View.INVISIBLE);
                lblThankURandValue.setVisibility(View.VISIBLE);
                LoadAccDetails t = new LoadAccDetails();
                t.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the panel down (true) or up (false) over 500 ms, but only when the request differs
     * from the current state; a repeated request is ignored. For a slide down, onAnimationStart
     * first zeroes the margins so the panel is laid out in place, and the translation from
     * -slideDistance to 0 shows it coming from its hidden spot.
     */
    private void moveAccountWindow(boolean isMovingDown) {
        TranslateAnimation slide;

        // Same 80% as setAccountViewOffset: 800 px for a 1000 px panel.
        slideDistance = (int) (AccountViewHeight * 0.8);
        isAccountMovingDown = isMovingDown;
        if ((isMovingDown && !isAccountDown)
                || (!isMovingDown && isAccountDown)) {

            if (isMovingDown) {
                slide = new TranslateAnimation(0, 0, -slideDistance, 0);
                lblInstallment.setVisibility(View.VISIBLE);
                lblInstallmentText.setVisibility(View.VISIBLE);
            } else {
                slide = new TranslateAnimation(0, 0, 0, -slideDistance);
                lblInstallment.setVisibility(View.INVISIBLE);
                lblInstallmentText.setVisibility(View.INVISIBLE);
            }
            slide.setAnimationListener(new MyAnimationListener());
            slide.setDuration(500);
            // Holds the final offset until the slide ends; a slide up then puts the negative
            // margins back.
            slide.setFillAfter(true);
            AccountView.startAnimation(slide);
            // Toggled here, before the slide ends, so a fling during the animation is compared
            // with the new state.
            isAccountDown = (isAccountDown) ? false : true;
            if (!loggedIn)
                btnRefresh1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tapping the top strip slides the panel down; isAccountDown is cleared first so the direction
     * check in moveAccountWindow always passes.
     */
    private void setTopBackgroundClickEvent() {
        imgWhiteTopBackground.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isAccountDown = false;
                moveAccountWindow(true);
            }
        });
    }

    /**
     * Set when a slide down ends: tapping the panel runs the same slide-down request, with
     * isAccountDown cleared first so the direction check passes.
     */
    private void setGaugeViewClickEvent() {
        AccountView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isAccountDown = false;
                moveAccountWindow(true);
            }
        });
    }

    /**
     * Runs after a successful load. It fills the labels, hides the spinners, draws the gauge when
     * logged in and restacks the amounts.
     */
    private void setAccDetails() {
        setLabelValues();
        setLabelsVisibility();
        if (loggedIn)
            drawGauge();
        bringViewsToFront();
    }

    /**
     * The installment amount and caption are raised only while the panel is down; while it is up
     * they are hidden.
     */
    private void bringViewsToFront() {
        lblCreditAvailable.bringToFront();
        if (isAccountDown) {
            lblInstallment.bringToFront();
            lblInstallmentText.bringToFront();
        } else {
            lblInstallment.setVisibility(View.INVISIBLE);
            lblInstallmentText.setVisibility(View.INVISIBLE);
        }
        lblBudget.bringToFront();
        lblcreditAvailableText.bringToFront();
    }

    /**
     * Passes the credit limit and balance to the gauge; accountDetails must be non-null here.
     */
    private void drawGauge() {
        AccountView.getDrawingRect(drawingRect);
        gView.setCreditDetails(accountDetails.getCreditLimit(), accountDetails.getBalance());
    }

    /**
     * Ends the loading look: the points label shows, and the spinners and the rand value view are
     * hidden.
     */
    private void setLabelsVisibility() {
        lblThankUPoints.setVisibility(View.VISIBLE);
        lblThankURandValue.setVisibility(View.INVISIBLE);
        pbBottom.setVisibility(View.INVISIBLE);
        pbMain.setVisibility(View.INVISIBLE);
    }

    /**
     * Credit available is the limit minus the balance, e.g. 5000 - 1200 = 3800. Points convert at
     * a thousand per rand, rounded up: 2500 points gives ceil(2.5) = 3, shown as R3. fromHtml
     * turns the <br/> into a line break.
     */
    private void setLabelValues() {
        final double usedBalance = accountDetails.getCreditLimit() - accountDetails.getBalance();
        lblCreditAvailable.setAmount(usedBalance);
        lblInstallment.setAmount(accountDetails.getInstallment());
        lblBudget.setAmount(accountDetails.getCreditLimit());
        lblUserTitle.setText("Come into store and spoil yourself");
        lblAccountNo.setText(accountDetails.getAccountNo());
        lblThankUPoints.setText(Html.fromHtml("You have " + Integer.toString(accountDetails.getThankUPoints())
                + " points <br/> Worth " +
                String.format("R%.0f", Math.ceil(accountDetails.getThankUPoints() / 1000.0))));
    }

    /**
     * Returning true claims the gesture, so the detector keeps receiving the move and up events it
     * needs to report a fling.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * Taps, scrolls and long presses are left unhandled.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * A fling counts as a slide only when logged in, with sideways travel of at most 50 px and
     * vertical travel of at least 20 px; the direction depends on whether the finger ended lower.
     * From (100, 300) to (120, 500): down, xDiff 20, yDiff 200, so the panel slides down. A
     * logged-in fling is always consumed, whether or not it slides.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean isFlingDown;
        if (loggedIn) {
            final float xTolerance = 50, yTolerance = 20;
            final float e1x, e1y, e2x, e2y;
            e1x = e1.getX();
            e1y = e1.getY();
            e2x = e2.getX();
            e2y = e2.getY();
            isFlingDown = !(e1y > e2y);
            float xDiff = e1x - e2x;
            if (xDiff < 0) xDiff *= -1;
            float yDiff = e1y - e2y;
            if (yDiff < 0) yDiff *= -1;
            if ((xDiff <= xTolerance) && (yDiff >= yTolerance))
                moveAccountWindow(isFlingDown);
            // Logs the start and end points of each logged-in fling.
            Log.i("Test", "On Fling");
            Log.i("Test e1", Float.toString(e1.getX()));
            Log.i("Test e1", Float.toString(e1.getY()));
            Log.i("Test e2", Float.toString(e2.getX()));
            Log.i("Test e2", Float.toString(e2.getY()));
            return true;
        }
        return false;
    }

    /**
     * Fetches account details off the main thread into the static accountDetails. Back on the main
     * thread, it either fills the screen or shows an error dialog.
     */
    private class LoadAccDetails extends AsyncTask<View, Void, Void> {
        private String Error;

        @Override
        protected void onPreExecute() {
            accountLoading = true;
        }

        @Override
        protected Void doInBackground(View... View) {
            try {
                // The result is static, so it outlives this task. A fetch that throws is only
                // logged and leaves the previous value in place; with none yet, the error shows.
                accountDetails = SettingsLogic.RetrieveBalanceDetails(context);
            } catch (XmlPullParserException e) {
                try {
                    Log.e(getLocalClassName(), "regAccDetailScreen", e);
                } catch (Exception ex) {
                    // Error is set only when logging itself throws. The task is then cancelled,
                    // and a cancelled task's onPostExecute is not called.
                    Error = ex.getMessage();
                    cancel(true);
                }
            } catch (IOException e) {
                try {
                    Log.e(getLocalClassName(), "regAccDetailScreen", e);
                } catch (Exception ex) {
                    Error = ex.getMessage();
                    cancel(true);
                }
            } catch (Exception e) {
                try {
                    Log.e(getLocalClassName(), "doLogin", e);
                } catch (Exception ex) {
                    Error = ex.getMessage();
                    cancel(true);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            accountLoading = false;
            if (Error != null || accountDetails == null) {
                AlertDialog alert;
                alert = AlertViewer.Alerter("Error", "There was an error when retrieving your account details. Please try again later.", "OK", "", context);
                alert.show();
            } else {
                setAccDetails();
            }
        }
    }

    /**
     * Asks SettingsLogic off the main thread whether a user is logged in and stores the answer in
     * the static loggedIn; if the check throws, the previous value stays. On the main thread, the
     * result then sets the screen up for either state.
     */
    private class checkUserLoginStatus extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                if (SettingsLogic.CheckLoginStatus(context))
                    loggedIn = true;
                else
                    loggedIn = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return loggedIn;
        }

        @Override
        protected void onPostExecute(Boolean loggedIn) {
            if (loggedIn) {
                masterLayout.removeView(btnRefresh1);
                topLayout.removeView(btnRefresh1);
                topLayout.addView(btnRefresh1);
                lblLoginMessage.setVisibility(View.INVISIBLE);
                if (!isAccountDown)
                    setTopBackgroundClickEvent();
                // Starts the first account load for a logged-in user.
                tryGetAccountInfo();
            } else {
                // Same logged-out handling as in onResume: the panel goes back up, the login
                // message shows and the strip loses its tap handler.
                if (isAccountDown)
                    moveAccountWindow(false);
                topLayout.removeView(btnRefresh1);
                lblLoginMessage.setVisibility(View.VISIBLE);
                lblThankUPoints.setVisibility(View.INVISIBLE);
                lblThankURandValue.setVisibility(View.INVISIBLE);
                imgWhiteTopBackground.setOnClickListener(null);
            }
        }
    }


    private class getAccountDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            tryGetAccountInfo();
            return null;
        }
    }

    /**
     * Completes each slide according to isAccountMovingDown: it prepares the layout when a slide
     * down starts, and swaps backgrounds, labels and tap handlers when either slide ends.
     */
    private class MyAnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {

            // After a slide up: the arrow-down background and the refresh button return, the
            // installment labels are hidden, and a logged-in user gets the strip's tap handler
            // back.
            if (!isAccountMovingDown) {
                btnRefresh1.bringToFront();
                btnRefresh1.setVisibility(View.VISIBLE);
                lblInstallment.setVisibility(View.INVISIBLE);
                lblInstallmentText.setVisibility(View.INVISIBLE);
                AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingDown));
                if (loggedIn)
                    setTopBackgroundClickEvent();
                if (accountLoading) {
                    pbBottom.bringToFront();
                    pbBottom.setVisibility(View.VISIBLE);
                }
                // The panel goes back to its hidden place by layout too, so it no longer covers the
                // page below for touches.
                AccountView.clearAnimation();
                setAccountViewOffset();
            } else {
                // After a slide down, the top strip stops reacting; the panel takes the tap
                // handler and the arrow-up background.
                imgWhiteTopBackground.setOnClickListener(null);
                setGaugeViewClickEvent();
                AccountView.setBackgroundDrawable(new BitmapDrawable(backgroundPointingUp));
                lblInstallment.setVisibility(View.VISIBLE);
                lblInstallmentText.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationStart(Animation animation) {
            // Zeroing the margins lays the panel out fully on screen, while the translation's
            // start offset still draws it in its hidden place at that moment, so it does not jump.
            if (isAccountMovingDown) {
                btnRefresh1.setVisibility(View.INVISIBLE);
                final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) AccountView.getLayoutParams();
                rlParams.setMargins(0, 0, 0, 0);
                imgWhiteTopBackground.setOnClickListener(null);
                AccountView.setLayoutParams(rlParams);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }


}

/*
 * Shows a brand-picker screen and opens the store locator for the brand whose image is tapped. On
 * creation it inflates the layout and looks up five brand images and two containers. It then moves
 * each image out of the linear button layout into the relative parent, stacking them vertically
 * with top margins built from fractions of HomeActivity's static screen size. The tap handler maps
 * the clicked view's tag to a brand string and passes it as the "BranchName" extra. A Flurry
 * analytics session is opened in onStart and closed in onStop.
 */
package com.jaldelin.apps.screens.storelocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldelin.apps.R;
import com.jaldelin.apps.screens.home.HomeActivity;
import com.flurry.android.FlurryAgent;

public class BrandSelectorActivity extends Activity {

	private RelativeLayout brandLocatorParent;
	private LinearLayout buttonLayout;
	
	private ImageView jaldelin;
	private ImageView jaldelinActive;
	private ImageView redSquare;
	private ImageView boardmans;
	private ImageView topShop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.branch_selector);
		assignViews();
		// Must run after assignViews, because it reads the view fields that assignViews fills; in
		// the other order they would still be null.
		setLayoutParamsForImages();
	}
	
	//This method finds all the image views and assigns them to a pre-defined variable
	private void assignViews() {
		jaldelin = instantiateImageView(R.id.brandSelector_Jaldelin);
		jaldelinActive = instantiateImageView(R.id.brandSelector_Jaldelin_Acitve);
		boardmans = instantiateImageView(R.id.brandSelector_Boardmans);
		redSquare = instantiateImageView(R.id.brandSelector_RedSquare);
		topShop = instantiateImageView(R.id.brandSelector_Topshop);
		
		brandLocatorParent = (RelativeLayout) findViewById(R.id.brandLocatorParent);
		buttonLayout = (LinearLayout)findViewById(R.id.ButtonLayout);
	}
	
	private ImageView instantiateImageView(int ImageViewId) {
		return (ImageView)findViewById(ImageViewId);
	}
	
	//This method sets the layout parameters for all of the store button images
	private void setLayoutParamsForImages() {
		
		RelativeLayout.LayoutParams jaldelinParams = instantiateParams();
		
		jaldelinParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		jaldelinParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Sizes are truncated casts of screen fractions; for an 800 by 480 screen this gives a
		// height of 136 and a width of 465 (465.6 truncated).
		jaldelinParams.height = (int)(HomeActivity.screenHeight * 0.17);
		jaldelinParams.width = (int)(HomeActivity.screenWidth * 0.97);
		
		jaldelin.setLayoutParams(jaldelinParams);
		
		// A view that still has a parent cannot be added to another ViewGroup; addView would throw
		// IllegalStateException, so each image is detached from buttonLayout first.
		buttonLayout.removeView(jaldelin);
		brandLocatorParent.addView(jaldelin);
		
		
		
		
		RelativeLayout.LayoutParams jaldelinActiveParams = instantiateParams();
		
		jaldelinActiveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Only CENTER_HORIZONTAL is set, so without this margin the view would sit at the top over
		// the first image; the margin equals the first image's height to place it directly below.
		jaldelinActiveParams.topMargin = jaldelinParams.height;
		jaldelinActiveParams.height = (int)(HomeActivity.screenHeight * 0.15);
		jaldelinActiveParams.width = (int)(HomeActivity.screenWidth * 0.97);
		
		jaldelinActive.setLayoutParams(jaldelinActiveParams);
		
		buttonLayout.removeView(jaldelinActive);
		brandLocatorParent.addView(jaldelinActive);
		
		
		
		
		RelativeLayout.LayoutParams boardmansParams = instantiateParams();
		
		boardmansParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		boardmansParams.topMargin = jaldelinParams.height + jaldelinActiveParams.height;
		boardmansParams.height = (int)(HomeActivity.screenHeight * 0.18);
		boardmansParams.width = (int)(HomeActivity.screenWidth * 0.97);
		
		boardmans.setLayoutParams(boardmansParams);
		
		buttonLayout.removeView(boardmans);
		brandLocatorParent.addView(boardmans);
		
		
		
		
		RelativeLayout.LayoutParams redSquareParams = instantiateParams();
		
		redSquareParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Each top margin is the running sum of the heights above it; on an 800-pixel screen this
		// is 136 + 120 + 144 = 400.
		redSquareParams.topMargin = jaldelinParams.height + jaldelinActiveParams.height + boardmansParams.height;
		redSquareParams.height = (int)(HomeActivity.screenHeight * 0.15);
		redSquareParams.width = (int)(HomeActivity.screenWidth * 0.97);
		
		redSquare.setLayoutParams(redSquareParams);
		
		buttonLayout.removeView(redSquare);
		brandLocatorParent.addView(redSquare);
		
		
		
		
		RelativeLayout.LayoutParams topShopParams = instantiateParams();
		
		topShopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topShopParams.topMargin = jaldelinParams.height + jaldelinActiveParams.height + boardmansParams.height + redSquareParams.height;
		// The five height fractions add up to 0.17 + 0.15 + 0.18 + 0.15 + 0.32 = 0.97 of the
		// screen height, so the stack ends just short of the bottom.
		topShopParams.height = (int)(HomeActivity.screenHeight * 0.32);
		topShopParams.width = (int)(HomeActivity.screenWidth * 0.97);
		
		topShop.setLayoutParams(topShopParams);
		
		buttonLayout.removeView(topShop);
		brandLocatorParent.addView(topShop);
	}
	
	private RelativeLayout.LayoutParams instantiateParams() {
        // A new params object is made for each image, because later margins read the earlier
        // objects' heights; the WRAP_CONTENT sizes are replaced by the explicit height and width
        // set afterwards.
        return new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
	
	//This method starts the Flurry Session
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics key comes from a string resource; this session is ended in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.FlurryApiKey));
	}
	
	@Override
    protected void onStop() {
            super.onStop(); 
            FlurryAgent.onEndSession(this);
	}
	
	//This method is called when any of the buttons on the grid are pressed
	public void branchClicked(View v) {
		
		//Create the Intent to show the store locator
		Intent i = new Intent(v.getContext(), StoreLocatorActivity.class);
		
		//Get the tag of the button and convert it to lower case
		String buttonAction = v.getTag().toString().toLowerCase();
		
		//Load the brand matching the tag into the BranchName extra in our intent
		if(buttonAction.compareToIgnoreCase("edgarsbutton") == 0) {
			// compareToIgnoreCase returns 0 only for a case-insensitive match, so tag case does
			// not matter; a view with no tag throws NullPointerException at getTag().toString()
			// before any branch is tested.
			i.putExtra("BranchName", getString(R.string.brandSelector_Jaldelin));
		}
		else if(buttonAction.compareToIgnoreCase("edgarsactivebutton") == 0) {
			i.putExtra("BranchName", getString(R.string.brandSelector_Jaldelin_Acitve));
		}
		else if(buttonAction.compareToIgnoreCase("boardmansbutton") == 0) {
			i.putExtra("BranchName", getString(R.string.brandSelector_Boardmans));
		}
		else if(buttonAction.compareToIgnoreCase("redsquarebutton") == 0) {
			i.putExtra("BranchName", getString(R.string.brandSelector_RedSquare));
		}
		else if(buttonAction.compareToIgnoreCase("topshopbutton") == 0) {
			i.putExtra("BranchName", getString(R.string.brandSelector_Topshop));
		}
		//Unknown tag; fall back to Jaldelin as the default
		else {
			i.putExtra("BranchName", getString(R.string.brandSelector_Jaldelin));
		}
		
		//Start the intent for a result
		startActivityForResult(i, 0);
	}
	
}

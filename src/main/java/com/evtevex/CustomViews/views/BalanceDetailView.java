/*
 * Custom layout that inflates view_balance_detail into itself and fills its labels from an
 * AccountBalanceDetail. The constructor looks up the five child views once, and
 * SetAccountBalanceDetails then writes the holder, number and points as text and the two money
 * amounts through SuperscriptMoneyView.setAmount. Credit limit and available credit are not shown
 * by this view.
 */
package com.evtevex.CustomViews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtevex.CustomViews.Common.AccountBalanceDetail;
import com.evtevex.CustomViews.R;

public class BalanceDetailView extends RelativeLayout {
	TextView _accountHolderTextView;
	TextView _accountNumberTextView;
	SuperscriptMoneyView _installmentSSView;
	TextView _thankUpointsTextView;
	SuperscriptMoneyView _thankUmoneySSView;

	public BalanceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with true attaches the inflated views as children of this layout, which is
		// what lets the findViewById calls below find them.
		inflator.inflate(R.layout.view_balance_detail, this, true);
		
		_accountHolderTextView = (TextView)findViewById(R.id.AccountOwnerTextView);
		_accountNumberTextView = (TextView)findViewById(R.id.AccountNumberTextView);
		_thankUpointsTextView = (TextView)findViewById(R.id.ThankUPointsTextView);
		_installmentSSView = (SuperscriptMoneyView)findViewById(R.id.InstallmentSuperscriptView);
		_thankUmoneySSView = (SuperscriptMoneyView)findViewById(R.id.ThankUValueSuperScript);
	}

	/**
	 * Needs a non-null detail, since the first getter call on null throws; each call overwrites
	 * all five labels.
	 */
	public void SetAccountBalanceDetails(AccountBalanceDetail accountBalanceDetail) {
		// The holder name is wrapped, so a holder X is shown as "X's Account".
		_accountHolderTextView.setText(String.format("%s's Account",accountBalanceDetail.getAccountHolder()));
		_accountNumberTextView.setText(accountBalanceDetail.getAccountNumber());
		_installmentSSView.setAmount(accountBalanceDetail.getInstallment());
		_thankUpointsTextView.setText(String.valueOf(accountBalanceDetail.getThankUpoints()));
		_thankUmoneySSView.setAmount(accountBalanceDetail.getThankUmoneyValue());
	}
}

/*
 * Holds one account's balance figures as final values set once in the constructor and read back
 * through getters; nothing here checks, rounds or formats them.
 */
package com.evtevex.CustomViews.Common;

public class AccountBalanceDetail {
	private final String accountHolder;
	private final String accountNumber;
	private final double installment;
	private final double creditAvailable;
	private final double creditLimit;
	private final long thankUpoints;
	private final double thankUmoneyValue;

    /**
     * Points arrive as an int and are widened to the long field, so a caller cannot pass a value
     * beyond the int range; the credit installment argument becomes the installment value.
     */
    public AccountBalanceDetail(String _accountHolder, String _accountNumber, double _creditInstallment, double _creditAvailable, double _creditLimit, int _tuPoints, double _tuCashValue){
    	accountHolder = _accountHolder;
    	accountNumber = _accountNumber;
    	installment = _creditInstallment;
    	creditAvailable = _creditAvailable;
    	creditLimit = _creditLimit;
    	thankUpoints = _tuPoints;
    	thankUmoneyValue = _tuCashValue;
    }

	public String getAccountHolder() {
		return accountHolder;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public double getInstallment() {
		return installment;
	}

	public double getCreditAvailable() {
		return creditAvailable;
	}

	public double getCreditLimit() {
		return creditLimit;
	}

	public long getThankUpoints() {
		return thankUpoints;
	}

	public double getThankUmoneyValue() {
		return thankUmoneyValue;
	}
}

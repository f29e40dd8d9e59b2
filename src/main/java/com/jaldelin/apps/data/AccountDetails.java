/*
 * Plain holder for an account's number, balance, credit limit, installment and thankUPoints. The
 * fields are public and have getters, and they default to an empty string or zero.
 */
package com.jaldelin.apps.data;

@SuppressWarnings("unused")
public class AccountDetails {

    public String accountNo = "";
    public double balance = 0;
    public double creditLimit = 0;
    public double installment = 0;
    public int thankUPoints = 0;

    public String getAccountNo() {
        return accountNo;
    }
    public double getBalance() {
        return balance;
    }
    public double getCreditLimit() {
        return creditLimit;
    }
    public double getInstallment() {
        return installment;
    }
    public int getThankUPoints() {
        return thankUPoints;
    }
}

/*
 * Holds one account's balance figures read from a SOAP response element, plus the name of the user
 * they were fetched for. The element constructor looks up each property by its fixed name and
 * parses numbers from its string form, leaving an empty string or zero when a property is absent.
 * The two-argument constructor runs that parse first and then attaches the user name. This class
 * declares no setters, so values are fixed once built and read through getters.
 */
package com.jaldelin.apps.core;

import com.jaldelin.apps.data.AccountDetails;

import org.ksoap2.serialization.SoapObject;

public class BalanceDetails extends AccountDetails
{
	private String userName;
	private String accountNo;
	private double balance;
	private double installment;
	private double creditLimit;
	private double openToBuy;
	private double paymentToBuy;
	private int thankUPoints;
	
	private String errorMessage;
	private double paymentOverdue;
	private double installmentDue;
	/**
	 * Kept as the raw response text, not parsed into a boolean.
	 */
	private String successful;

	/**
	 * These names are passed to getProperty, so each must match an element name in the response
	 * exactly.
	 */
	private final String propertyAccountNo = "AccountNo";
	private final String propertyBalance = "Balance";
	private final String propertyCreditLimit = "CreditLimit";
	private final String propertyErrorMessage = "ErrorMessage";
	private final String propertyInstallment = "Installment";
	private final String propertyInstallmentDue = "InstallmentDue";
	private final String propertyOpenToBuy = "OpenToBuy";
	private final String propertyPaymentOverdue = "PaymentOverdue";
	private final String propertyPaymentToBuy = "PaymentToBuy";
	private final String propertySuccessful = "Successful";
	private final String propertyThankUPoints = "ThankUPoints";
	
	/**
	 * Gives empty strings and zeros, unlike the element constructor given null.
	 */
	public BalanceDetails()
	{
        accountNo = "";
        balance = 0;
        creditLimit = 0;
        errorMessage = "";
        installment = 0;
        installmentDue = 0;
        openToBuy = 0;
        paymentOverdue = 0;
        paymentToBuy = 0;
        successful = "";
        thankUPoints = 0;
        userName = "";
	}
	
	public BalanceDetails(SoapObject element)
	{
		// A null element leaves every field at its Java default, so the string fields, userName
		// included, are null rather than empty.
		if(element == null) return;

		accountNo = element.getProperty(propertyAccountNo) == null ? "" : element.getProperty(propertyAccountNo).toString();
		// A present value must be numeric text, for example "1250.50" gives 1250.5; anything else
		// makes parseDouble throw NumberFormatException out of the constructor.
		balance = element.getProperty(propertyBalance) == null ? 0 : Double.parseDouble(element.getProperty(propertyBalance).toString());
		creditLimit = element.getProperty(propertyCreditLimit) == null ? 0 : Double.parseDouble(element.getProperty(propertyCreditLimit).toString());
		errorMessage = element.getProperty(propertyErrorMessage) == null ? "" : element.getProperty(propertyErrorMessage).toString();
		installment = element.getProperty(propertyInstallment) == null ? 0 : Double.parseDouble(element.getProperty(propertyInstallment).toString());
		installmentDue = element.getProperty(propertyInstallmentDue) == null ? 0 : Double.parseDouble(element.getProperty(propertyInstallmentDue).toString());
        openToBuy = element.getProperty(propertyOpenToBuy) == null ? 0 : Double.parseDouble(element.getProperty(propertyOpenToBuy).toString());
		paymentOverdue = element.getProperty(propertyPaymentOverdue) == null ? 0 : Double.parseDouble(element.getProperty(propertyPaymentOverdue).toString());
		paymentToBuy = element.getProperty(propertyPaymentToBuy) == null ? 0 : Double.parseDouble(element.getProperty(propertyPaymentToBuy).toString());
		successful = element.getProperty(propertySuccessful) == null ? "" : element.getProperty(propertySuccessful).toString();
		// Integer.parseInt also rejects decimal text such as "12.0", so the points value must
		// arrive as a whole number.
		thankUPoints = element.getProperty(propertyThankUPoints) == null ? 0 : Integer.parseInt(element.getProperty(propertyThankUPoints).toString());
	}
	
	public BalanceDetails(SoapObject element, String user)
	{
		// The user name is set even when the element is null and the parse returned early.
		this(element);
		userName = user;
	}
	
	public String getAccountNo()
	{
		return accountNo;
	}

	public double getBalance()
	{
		return balance;
	}

	public double getCreditLimit()
	{
		return creditLimit;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public double getInstallment()
	{
		return installment;
	}

	public double getInstallmentDue()
	{
		return installmentDue;
	}

	public double getOpenToBuy()
	{
		return openToBuy;
	}

	public double getPaymentOverdue()
	{
		return paymentOverdue;
	}

	public double getPaymentToBuy()
	{
		return paymentToBuy;
	}

	public String getSuccessful()
	{
		return successful;
	}

	public int getThankUPoints()
	{
		return thankUPoints;
	}
	
	public String getUserName()
	{
		return userName;
	}
	
}

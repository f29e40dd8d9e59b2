/*
 * Holds one recent-search entry in mutable fields that all start filled: timeStamp is the creation
 * time, price is zero and each text is empty, so a getter returns null only after a setter was
 * given null.
 */
package com.jaldelin.apps.data.user;

import java.util.Date;

/**
 * One looked-up item kept in the recent searches of the "User" database.
 */
public class RecentSearch {

    /**
     * The time is set when the object is built, not when it is stored; setTimeStamp replaces it.
     */
    private Date timeStamp = new Date();
    private double price = 0;
    private String longdescription = "";
    private String barcode = "";
    private String imageUrl = "";
    private String shortName = "";
    private String skuCode = "";

    public RecentSearch() {
    }

    /**
     * The other fields keep their defaults, including the creation time.
     */
    public RecentSearch(String barcodeValue, String shortNameValue) {
        barcode = barcodeValue;
        shortName = shortNameValue;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(Date value) {
        timeStamp = value;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double value) {
        price = value;
    }
    public String getLongdescription() {
        return longdescription;
    }
    public void setLongdescription(String value) {
        longdescription = value;
    }
    public String getBarcode() {
        return barcode;
    }
    public void setBarcode(String value) {
        barcode = value;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getShortName() {
        return shortName;
    }
    public void setShortName(String value) {
        shortName = value;
    }
    public String getSkuCode() {
        return skuCode;
    }
    public void setSkuCode(String value) {
        skuCode = value;
    }
}

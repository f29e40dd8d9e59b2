/*
 * Holds one wish-list row in final fields that only the constructor sets, so an item never changes
 * after it is built; only the description, barcode and short name have getters.
 */
package com.jaldelin.apps.data.user;

/**
 * One wish-list row of the "User" database.
 */
public class WishListItem {

    private final double price;
    private final String longdescription;
    private final String barcode;
    private final String imageUrl;
    private final String shortName;
    private final String skuCode;

    /**
     * The arguments are stored as given, in the order price, long description, barcode, image URL,
     * short name, SKU code.
     */
    public WishListItem(double priceValue, String longdescriptionValue, String barcodeValue,
            String imageUrlValue, String shortNameValue, String skuCodeValue) {
        price = priceValue;
        longdescription = longdescriptionValue;
        barcode = barcodeValue;
        imageUrl = imageUrlValue;
        shortName = shortNameValue;
        skuCode = skuCodeValue;
    }

    public String getLongdescription() {
        return longdescription;
    }
    public String getBarcode() {
        return barcode;
    }
    public String getShortName() {
        return shortName;
    }
}

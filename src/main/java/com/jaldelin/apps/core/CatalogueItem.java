/*
 * Represents one catalogue product built from a SOAP object, reading each property by name and
 * defaulting missing ones to an empty string or zero. Several getters filter what they return,
 * giving an empty string when the stored text is null or contains "anyType{}". The size and colour
 * getters also pass the text through WordFormatter.capitalize. GetColour splits a multi-part
 * colour on a slash or backslash, capitalizes each part and rejoins the parts with the same
 * separator. Setters can overwrite the long description, store code, store name and second size
 * after construction.
 */
package com.jaldelin.apps.core;

import com.jaldelin.apps.logic.WordFormatter;

import org.ksoap2.serialization.SoapObject;

public class CatalogueItem
{
	private String barcode;
	private String colour;
	private String imageUrl;
	private String longDescription;
	/**
	 * Returned by GetMarkedDown as stored, with no placeholder filtering.
	 */
	String markedDown;
	private double price;
	private String shortName;
	private String size1;
	private String size2;
	private String skuCode;
	private int stockOnHand;
	private String storeCode;
	private String storeName;
	private String styleCode;

	WordFormatter wordFormatter = new WordFormatter();
	
	private final String propertyBarcode = "Barcode";
	private final String propertyColour = "Colour";
	private final String propertyImageUrl = "ImageUrl";
	private final String propertyLongDescription = "LongDescription";
	private final String propertyMarkedDown = "MarkedDown";
	private final String propertyPrice = "Price";
	private final String propertyShortName = "ShortName";
	private final String propertySize1 = "Size1";
	private final String propertySize2 = "Size2";
	private final String propertySkuCode = "SkuCode";
	private final String propertyStockOnHand = "StockOnHand";
	private final String propertyStoreCode = "StoreCode";
	private final String propertyStoreName = "StoreName";
	private final String propertyStyleCode = "StyleCode";
	
	public CatalogueItem()
	{
		barcode = "";
		colour = "";
		imageUrl = "";
		longDescription = "";
		markedDown = "";
		price = 0;
		shortName = "";
		size1 = "";
		size2 = "";
		skuCode = "";
		stockOnHand = 0;
		storeCode = "";
		storeName = "";
		styleCode = "";
	}
	
	public CatalogueItem(SoapObject soapObject)
	{
		// A null object leaves the fields null, so the filtering getters return "" while the plain
		// getters return null.
		if(soapObject == null) return;

		barcode = soapObject.getProperty(propertyBarcode) == null ? "" : soapObject.getProperty(propertyBarcode).toString();
		colour = soapObject.getProperty(propertyColour) == null ? "" : soapObject.getProperty(propertyColour).toString();
		imageUrl = soapObject.getProperty(propertyImageUrl) == null ? "" : soapObject.getProperty(propertyImageUrl).toString();
		longDescription = soapObject.getProperty(propertyLongDescription) == null ? "" : soapObject.getProperty(propertyLongDescription).toString();
		markedDown = soapObject.getProperty(propertyMarkedDown) == null ?  "" : soapObject.getProperty(propertyMarkedDown).toString();
		// A present but non-numeric value, including placeholder text, makes parseDouble throw
		// NumberFormatException.
		price = soapObject.getProperty(propertyPrice) == null ? 0 : Double.parseDouble(soapObject.getProperty(propertyPrice).toString());
		shortName = soapObject.getProperty(propertyShortName) == null ? "" : soapObject.getProperty(propertyShortName).toString();
		size1 = soapObject.getProperty(propertySize1) == null ? "" : soapObject.getProperty(propertySize1).toString();
		size2 = soapObject.getProperty(propertySize2) == null ? "" : soapObject.getProperty(propertySize2).toString();
		skuCode = soapObject.getProperty(propertySkuCode) == null ? "" : soapObject.getProperty(propertySkuCode).toString();
		// Needs whole-number text; "3.0" would make parseInt throw.
		stockOnHand = soapObject.getProperty(propertyStockOnHand) == null ? 0 : Integer.parseInt(soapObject.getProperty(propertyStockOnHand).toString());
		storeCode = soapObject.getProperty(propertyStoreCode) == null ? "" : soapObject.getProperty(propertyStoreCode).toString();
		storeName = soapObject.getProperty(propertyStoreName) == null ? "" : soapObject.getProperty(propertyStoreName).toString();
		styleCode = soapObject.getProperty(propertyStyleCode) == null ? "" : soapObject.getProperty(propertyStyleCode).toString();
	}
	
	public String GetShortName()
	{
		// The placeholder test is a substring match, so any name containing "anyType{}" anywhere
		// comes back as "".
		return ((shortName != "" && shortName != null) && !shortName.contains("anyType{}")) ? shortName : "";
	}
	
	public String GetLongDescription()
	{
		return ((longDescription != "" && longDescription != null) && !longDescription.contains("anyType{}")) ? longDescription : "";
	}
	
	/**
	 * The value is stored unfiltered; GetLongDescription still applies the placeholder filter on
	 * the way out.
	 */
	public void SetLongDescription(String longDesc)
	{
		longDescription = longDesc;
	}
	
	public double GetPrice()
	{
		return price;
	}
	
	public String GetImageUrl()
	{
		return imageUrl;
	}
	
	public int GetStockOnHand()
	{
		return stockOnHand;
	}
	
	public String GetStoreCode()
	{
		return storeCode;
	}
	
	public void SetStoreCode(String storeC)
	{
		storeCode = storeC;
	}
	
	public String GetStoreName()
	{
		return ((storeName != "" && storeName != null) && !storeName.contains("anyType{}")) ? storeName : "";
	}
	
	public void SetStoreName(String storeN)
	{
		storeName = storeN;
	}
	
	public String GetStyleCode()
	{
		return styleCode;
	}
	
	public String GetSkuCode()
	{
		return skuCode;
	}
	
	public String GetSize1()
	{
		// The filter runs before capitalize, so null or placeholder sizes never reach the
		// formatter.
		return ((size1 != "" && size1 != null) && !size1.contains("anyType{}")) ? wordFormatter.capitalize(size1) : "";
	}
	
	public String GetSize2()
	{
		return ((size2 != "" && size2 != null) && !size2.contains("anyType{}")) ? wordFormatter.capitalize(size2) : "";
	}
	
	public void SetSize2(String size2Value)
	{
		size2 = size2Value;
	}
	
	public String GetColour()
	{
		String formattedString = "";
		String[] wordsArray;
		
		if((colour != "" && colour != null) && !colour.contains("anyType{}"))
		{
			// Requiring an index above zero means a leading separator is not treated as a split,
			// so "/red" is capitalized as one word.
			if(colour.indexOf("/") > 0)
			{
				// For "navy/white" this gives two parts; each is capitalized and followed by "/",
				// so the loop builds the capitalized parts plus a trailing slash.
				wordsArray = colour.split("/");

				for (int ii = 0; ii < wordsArray.length; ii++)
				{
					formattedString += wordFormatter.capitalize(wordsArray[ii]) + "/";
				}
			}
			else if(colour.indexOf("\\") > 0)
			{
				// split takes a regex, so the backslash has to be escaped twice
				wordsArray = colour.split("\\\\");
				
				for (int ii = 0; ii < wordsArray.length; ii++)
				{
					formattedString += wordFormatter.capitalize(wordsArray[ii]) + "\\";
				}
			}
			else
			{
				return wordFormatter.capitalize(colour);
			}
				
			// Drops the separator appended after the last part. The string is never empty here,
			// because a separator found past index zero guarantees at least one part.
			return formattedString.substring(0, formattedString.length() - 1);
		}
		else
		{
			return "";
		}
	}
	
	public String GetMarkedDown()
	{
		return markedDown;
	}
	
	public String GetBarcode()
	{
		// Same filter as the other text getters: a null or placeholder barcode becomes "".
		return ((barcode != "" && barcode != null) && !barcode.contains("anyType{}")) ? barcode : "";
	}
}

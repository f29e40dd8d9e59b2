/*
 * One order line of price, quantity and SKU, exposed to ksoap2 through KvmSerializable by index: 0
 * is price, 1 is quantity, 2 is sku. getProperty, getPropertyInfo and setProperty must keep that
 * same order and stay in step with getPropertyCount. An index outside 0 to 2 makes getProperty
 * return null and leaves the info or the item unchanged.
 */
package com.jaldelin.apps.core;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class OrderItem implements KvmSerializable
{
	private double price;
	private int quantity;
	private String sku;
	
	/**
	 * Starts with an empty SKU, zero quantity and zero price.
	 */
	public OrderItem()
	{
		SetSku("");
		SetQuantity(0);
		SetPrice(0);
	}
	
	public OrderItem(double priceValue, int quantityValue, String skuValue)
	{
		SetSku(skuValue);
		SetQuantity(quantityValue);
		SetPrice(priceValue);
	}

	public void SetSku(String skuValue)
	{
		this.sku = skuValue;
	}
	
	public String GetSku()
	{
		return this.sku;
	}

	public void SetQuantity(int quantityValue)
	{
		this.quantity = quantityValue;
	}
	
	public int GetQuantity()
	{
		return this.quantity;
	}
	
	public void SetPrice(double priceValue)
	{
		this.price = priceValue;
	}
	
	public double GetPrice()
	{
		return this.price;
	}
	
	@Override
	public Object getProperty(int index)
	{
		Object result = null;
		
		switch(index)
		{
			case 0:
				// Values are boxed because the interface returns Object.
				result = new Double(GetPrice());
				break;
			case 1:
				result = new Integer(GetQuantity());
				break;
			case 2:
				result = GetSku();
				break;
		}
		
		return result;
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases handled in the three index switches.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type= Double.class;
				info.name = "price";
				break;
			case 1:
				info.type= PropertyInfo.INTEGER_CLASS;
				info.name = "quantity";
				break;
			case 2:
				info.type= PropertyInfo.STRING_CLASS;
				info.name = "sku";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				
				// The value is parsed from its string form, so a null value throws
				// NullPointerException and non-numeric text throws NumberFormatException.
				SetPrice(Double.parseDouble(value.toString()));
				break;
			case 1:
				SetQuantity(Integer.parseInt(value.toString()));
				break;
			case 2:
				SetSku(value.toString());
				break;
		}
	}

}

/*
 * Writes an array of OrderItem into a SOAP request as a run of OrderItem elements, each holding
 * Price, Quantity and Sku children in one fixed data contract namespace. register maps OrderItem[]
 * to the type name "OrderItem" so the envelope hands such arrays to writeInstance. readInstance
 * returns null for any input.
 */
package com.jaldelin.apps.core;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalOrderItemArray implements Marshal
{

	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		return null;
	}

	public void register(SoapSerializationEnvelope soapEnvelope)
	{
		// Ties the mapping to this instance, so it applies only to envelopes this marshal was
		// registered on.
		soapEnvelope.addMapping(soapEnvelope.xsd, "OrderItem", OrderItem[].class, this);
	}

	public void writeInstance(XmlSerializer xmlSerializer, Object objectInstance) throws IOException
	{

		OrderItem[] orderArray = (OrderItem[]) objectInstance;
		String nameSpace = "http://schemas.datacontract.org/2004/07/Edcon.Mobile.BarcodeQuery.Contract";
		
		// Passing true makes the serializer create and declare a prefix for the namespace if it
		// has none, before the tags below use it.
		xmlSerializer.getPrefix(nameSpace, true);
		
		// Items are written in array order; an empty array writes no elements.
		for (int index = 0; index < orderArray.length; index++)
		{

			xmlSerializer.startTag(nameSpace, "OrderItem");
			
			xmlSerializer.startTag(nameSpace, "Price");
			// Double.toString renders whole prices with a decimal part, so 99 is sent as "99.0".
			xmlSerializer.text(Double.toString(orderArray[index].GetPrice()));
			xmlSerializer.endTag(nameSpace, "Price");
			
			xmlSerializer.startTag(nameSpace, "Quantity");
			xmlSerializer.text(Integer.toString(orderArray[index].GetQuantity()));
			xmlSerializer.endTag(nameSpace, "Quantity");

			xmlSerializer.startTag(nameSpace, "Sku");
			xmlSerializer.text(orderArray[index].GetSku());
			xmlSerializer.endTag(nameSpace, "Sku");
			
			xmlSerializer.endTag(nameSpace, "OrderItem");
		}

	}
	
}

/*
 * Maps xsd:double to Double for a ksoap2 envelope. register adds the mapping, and after that the
 * envelope calls writeInstance and readInstance for such values.
 */
package com.jaldelin.apps.core;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a double as its text and reads that text back as a Double.
 */
public class MarshalDouble implements Marshal
{
	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		// nextText reads the element's text and leaves the parser on its end tag; text that is not
		// a number throws NumberFormatException.
		return Double.parseDouble(parser.nextText());
	}

	public void register(SoapSerializationEnvelope soapEnvelope)
	{
		soapEnvelope.addMapping(soapEnvelope.xsd, "double", Double.class, this);
	}

	public void writeInstance(XmlSerializer xmlSerializer, Object objectInstance) throws IOException
	{
		xmlSerializer.text(objectInstance.toString());
	}
}

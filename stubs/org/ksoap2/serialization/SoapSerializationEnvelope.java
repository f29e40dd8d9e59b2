/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject request as a SOAP 1.1
 * envelope (in the form a .NET service expects when dotNet is set, without xsi:type attributes
 * when implicitTypes is set, mapped classes through their Marshal) and reads the response body
 * back into SoapObject, SoapPrimitive or SoapFault.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	public boolean dotNet;
	public boolean implicitTypes;
	public Object bodyOut;
	public Object bodyIn;

	private final List<Object[]> mappings = new ArrayList<Object[]>();

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal)
	{
		mappings.add(new Object[] { namespace, name, clazz, marshal });
	}

	/** The first child of the response element; a fault in the body is thrown. */
	public Object getResponse() throws SoapFault
	{
		if (bodyIn instanceof SoapFault)
		{
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public void write(XmlSerializer writer) throws IOException
	{
		SoapObject request = (SoapObject) bodyOut;
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		// No Header element and no c prefix are written here; the library's envelope writes an
		// empty Header before Body.
		writer.startTag(ENV, "Body");
		// .NET reads the parameters in the method's namespace, declared as the default one.
		writer.setPrefix(dotNet ? "" : "n0", request.getNamespace());
		writer.startTag(request.getNamespace(), request.getName());
		String childNamespace = dotNet ? request.getNamespace() : "";
		for (int i = 0; i < request.getPropertyCount(); i++)
		{
			writeProperty(writer, childNamespace, request.getPropertyName(i), request.getProperty(i));
		}
		writer.endTag(request.getNamespace(), request.getName());
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	private void writeProperty(XmlSerializer writer, String namespace, String name, Object value) throws IOException
	{
		writer.startTag(namespace, name);
		Object[] mapping = value == null ? null : findMapping(value.getClass());
		if (value == null)
		{
			writer.attribute(XSI, "nil", "true");
		}
		else if (mapping != null)
		{
			if (!implicitTypes)
			{
				writer.attribute(XSI, "type", writer.getPrefix((String) mapping[0], true) + ":" + mapping[1]);
			}
			((Marshal) mapping[3]).writeInstance(writer, value);
		}
		else if (value instanceof SoapObject)
		{
			SoapObject child = (SoapObject) value;
			for (int i = 0; i < child.getPropertyCount(); i++)
			{
				writeProperty(writer, namespace, child.getPropertyName(i), child.getProperty(i));
			}
		}
		else
		{
			if (!implicitTypes)
			{
				writer.attribute(XSI, "type", "d:" + xsdType(value));
			}
			writer.text(value.toString());
		}
		writer.endTag(namespace, name);
	}

	private Object[] findMapping(Class<?> clazz)
	{
		for (Object[] mapping : mappings)
		{
			if (mapping[2].equals(clazz))
			{
				return mapping;
			}
		}
		return null;
	}

	private static String xsdType(Object value)
	{
		// Double, Float and any other class get a type here; the library throws Cannot serialize
		// for Double and Float unless MarshalFloat is registered, and for unmapped classes.
		if (value instanceof Integer) return "int";
		if (value instanceof Long) return "long";
		if (value instanceof Double) return "double";
		if (value instanceof Float) return "float";
		if (value instanceof Boolean) return "boolean";
		return "string";
	}

	/** Reads an envelope; the parser must process namespaces. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if ("Header".equals(parser.getName()))
		{
			// The header is dropped here; the library parses it into headerIn.
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		if (parser.getEventType() != XmlPullParser.START_TAG)
		{
			bodyIn = null;
		}
		else if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace()))
		{
			Object fault = readElement(parser);
			SoapObject details = fault instanceof SoapObject ? (SoapObject) fault : new SoapObject(ENV, "Fault");
			bodyIn = new SoapFault(text(details.getProperty("faultcode")), text(details.getProperty("faultstring")));
		}
		else
		{
			// Mappings are never used on read: no Marshal.readInstance is called, unlike the
			// library, which builds mapped classes from typed elements and resolves href and id
			// references.
			Object body = readElement(parser);
			bodyIn = body instanceof SoapObject ? body : new SoapObject(parser.getNamespace(), parser.getName()).addProperty("return", body);
		}
	}

	private static String text(Object value)
	{
		return value == null ? null : value.toString();
	}

	/**
	 * An element with child elements becomes a SoapObject, one with text a SoapPrimitive, an
	 * empty one an empty SoapObject and a nil one null. The parser ends on the element's end tag.
	 */
	private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject children = null;
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() == XmlPullParser.START_TAG)
			{
				if (children == null)
				{
					children = new SoapObject(namespace, name);
				}
				String childName = parser.getName();
				children.addProperty(childName, readElement(parser));
			}
			else if (parser.getEventType() == XmlPullParser.TEXT)
			{
				text.append(parser.getText());
			}
			else if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
			{
				throw new XmlPullParserException("Unexpected end of document");
			}
		}
		if (nil)
		{
			return null;
		}
		if (children != null)
		{
			return children;
		}
		return text.length() > 0 ? new SoapPrimitive(text.toString()) : new SoapObject(namespace, name);
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		int depth = 1;
		while (depth > 0)
		{
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) depth++;
			if (event == XmlPullParser.END_TAG) depth--;
		}
	}
}

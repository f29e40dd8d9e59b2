/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs a SOAP 1.1 envelope with its SOAPAction header over
 * HttpURLConnection and parses the answer into the envelope. reset() aborts a call in flight.
 */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE
{
	public boolean debug;
	public String requestDump;
	public String responseDump;

	private final String url;
	private final int timeout;
	private volatile HttpURLConnection connection;

	/** A timeout of 0 waits for ever. */
	public HttpTransportSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException
	{
		// This stub accepts only a SoapSerializationEnvelope, so any other SoapEnvelope fails this
		// cast, unlike ksoap2, which also writes and parses a plain SoapEnvelope.
		SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
		ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(requestBytes, "UTF-8");
		soapEnvelope.write(writer);
		writer.flush();
		byte[] request = requestBytes.toByteArray();
		if (debug)
		{
			requestDump = new String(request, "UTF-8");
		}

		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		connection = http;
		http.setConnectTimeout(timeout);
		http.setReadTimeout(timeout);
		http.setDoOutput(true);
		http.setRequestMethod("POST");
		// This stub always sends the SOAP 1.1 content type, while ksoap2 sends
		// application/soap+xml for a version 1.2 envelope.
		http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		http.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		byte[] response;
		try
		{
			OutputStream out = http.getOutputStream();
			out.write(request);
			out.close();
			int status = http.getResponseCode();
			InputStream in = status >= 400 ? http.getErrorStream() : http.getInputStream();
			if (in == null)
			{
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			response = in.readAllBytes();
			in.close();
		}
		finally
		{
			http.disconnect();
			connection = null;
		}
		if (debug)
		{
			responseDump = new String(response, "UTF-8");
		}

		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new ByteArrayInputStream(response), "UTF-8");
		soapEnvelope.parse(parser);
		if (soapEnvelope.bodyIn instanceof SoapFault)
		{
			throw (SoapFault) soapEnvelope.bodyIn;
		}
	}

	public void reset()
	{
		HttpURLConnection http = connection;
		if (http != null)
		{
			http.disconnect();
		}
	}
}

/*
 * Calls a SOAP web method over HTTP and returns its response, as text or as a SoapObject.
 * WebMethodCall builds the request from string resources and adds each RequestProperty in array
 * order. It registers custom marshals only for "PlaceOrder", then guards the blocking call with a
 * Timer that resets the transport after a delay read from a resource. An IOException from the call
 * is rethrown with either a timeout message or the fault code, fault string and message joined.
 * The transport and timeout flag are static, so every call replaces the values the last call left.
 */
package com.jaldelin.apps.core;

import android.content.Context;

import com.jaldelin.apps.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceHelper
{
	private static HttpTransportSE transport = null;
	private static boolean timedOut = false;
	
	public static String ExecuteWebMethod(String webMethod, RequestProperty[] requestProperties, Context context) throws XmlPullParserException, IOException
	{
		String xmlResponse = "";
		
		Object response = WebMethodCall(webMethod, requestProperties, context);
		// Gives the string form of whatever the envelope returned, whether a primitive value or a
		// complex object.
		xmlResponse = response.toString();
		
		return xmlResponse;
	}
	
	public static SoapObject ExecuteComplexObjectWebMethod(String webMethod, RequestProperty[] requestProperties, Context context) throws XmlPullParserException, IOException
	{
		// Throws ClassCastException if the method's response is not a SoapObject.
		return (SoapObject) WebMethodCall(webMethod, requestProperties, context);
	}
	
	// called by the public methods
	private static Object WebMethodCall(String webMethod, RequestProperty[] requestProperties, Context context) throws XmlPullParserException, IOException
	{
		Object rawResponse = null;
		SoapObject soapObject;
		SoapSerializationEnvelope soapSerializationEnvelope;

		// With namespace "N/", contract "C" and method "GetBalance", the action is
		// "N/C/GetBalance".
		String soapAction = context.getString(R.string.soapNamespace) +
							context.getString(R.string.serviceContractName) + "/" + 
							webMethod;


		soapObject = new SoapObject(context.getString(R.string.soapNamespace), webMethod);
		
		soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapSerializationEnvelope.setOutputSoapObject(soapObject);

		// Makes ksoap2 encode parameters in the .NET style that the service expects.
		soapSerializationEnvelope.dotNet = true;
		
		if(webMethod.equals("PlaceOrder"))
		{
			// Implicit types leave out xsi:type attributes, and the two marshals let doubles and
			// OrderItem arrays be written in the order request.
			soapSerializationEnvelope.implicitTypes = true;
			
			MarshalDouble marshalDouble = new MarshalDouble();
			marshalDouble.register(soapSerializationEnvelope);
			
			MarshalOrderItemArray marshalArray = new MarshalOrderItemArray();
			marshalArray.register(soapSerializationEnvelope);
		}

		if(requestProperties != null)
		{
			for(int requestPropertiesCount = 0; requestPropertiesCount < requestProperties.length; requestPropertiesCount++)
			{
				soapObject.addProperty(requestProperties[requestPropertiesCount].getName(), requestProperties[requestPropertiesCount].getValue());
			}
		}

		transport = new HttpTransportSE(context.getString(R.string.UrlEdconService), 0);
		transport.debug = true;
		
		// Cleared before every call so a timeout from an earlier call cannot be reported for this
		// one.
		timedOut = false;
		
		// By default, the transport will not time out. This could be an issue when the service is down or unreachable
		TimerTask task = new TimerTask()
		{
			public void run()
			{
				// Set before the reset so that the catch below sees the flag if the aborted call
				// throws.
				timedOut = true;
				transport.reset();
			}
		};
		
		Timer timer = new Timer();
		// Timer.schedule takes milliseconds, so the resource value is a delay in milliseconds.
		timer.schedule(task, context.getResources().getInteger(R.integer.webServiceTimeoutDelay));
		
		try
		{
			transport.call(soapAction, soapSerializationEnvelope);
		}
		catch (IOException  iOException)
		{
			if(timedOut)
			{
				throw new IOException("Service call timed out");
			}
	
			String errorMessage = "";
			// A SOAP fault arrives as an IOException subtype carrying its own code and text.
			if(iOException instanceof SoapFault)
			{
				SoapFault soapFault = (SoapFault)iOException;
				
				errorMessage = (soapFault.faultcode == null ? "" : soapFault.faultcode + "\n");
				errorMessage += (soapFault.faultstring == null ? "" :  soapFault.faultstring + "\n");
			}
			errorMessage += (iOException.getMessage() == null ? "" : iOException.getMessage());
			// A fault with code "soap:Server", text "Bad sku" and no message gives
			// "soap:Server\nBad sku\n"; if nothing at all is known, a generic message is used.
			errorMessage = (errorMessage.length() == 0 ? "Internal server error." :  errorMessage);

			throw new IOException(errorMessage);
		}
		finally
		{
			// Ended however the call ends, so a failed call's timer cannot later time out the next
			// call, and its thread does not linger.
			timer.cancel();
		}
		
		task.cancel();
		
		String response = soapSerializationEnvelope.getResponse().toString();
		// Returns the envelope's response object, which is a SoapObject for complex results.
		rawResponse = soapSerializationEnvelope.getResponse();
		
		return rawResponse;
	}	
	
}

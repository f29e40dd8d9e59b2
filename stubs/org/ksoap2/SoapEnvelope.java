/*
 * Stand-in for the ksoap2 SOAP client (org.ksoap2), which no registry here serves: a small
 * working SOAP 1.1 envelope with only the members this app calls.
 */
package org.ksoap2;

public class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public final int version;
	/** Namespace of the XML schema types, used by addMapping callers. */
	public String xsd = XSD;

	public SoapEnvelope(int version)
	{
		this.version = version;
	}
}

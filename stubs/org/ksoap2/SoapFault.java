/*
 * Stand-in for ksoap2's SoapFault: the fault a SOAP 1.1 service answers, thrown as an IOException.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException
{
	public String faultcode;
	public String faultstring;

	/**
	 * Lacks the library's faultactor and detail fields.
	 */
	public SoapFault(String faultcode, String faultstring)
	{
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}

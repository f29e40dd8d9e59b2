/*
 * Plain stand-in for the Facebook SDK's error type (sign-in and social posting are not rebuilt
 * here).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException
{
	public FacebookError(String message)
	{
		super(message);
	}
}

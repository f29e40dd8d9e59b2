/*
 * Plain stand-in for the Facebook SDK's dialog error (sign-in and social posting are not rebuilt
 * here).
 */
package com.facebook.android;

public class DialogError extends Throwable
{
	/**
	 * Takes only a message; the SDK's DialogError also takes an error code and a failing URL.
	 */
	public DialogError(String message)
	{
		super(message);
	}
}

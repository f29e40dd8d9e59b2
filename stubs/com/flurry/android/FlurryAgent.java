/*
 * Plain stand-in for the Flurry analytics agent (an outside service that is not rebuilt here): it
 * only records which screens have an analytics session open.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent
{
	private static final List<Context> openSessions = new ArrayList<Context>();

	public static synchronized void onStartSession(Context context, String apiKey)
	{
		// The key is ignored and nothing is sent; only the context is recorded.
		openSessions.add(context);
	}

	public static synchronized void onEndSession(Context context)
	{
		openSessions.remove(context);
	}
}

/*
 * Plain stand-in for the Facebook SDK's Util: parses a Graph answer, raising its error.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util
{
	public static JSONObject parseJson(String response) throws JSONException, FacebookError
	{
		JSONObject json = new JSONObject(response);
		// The SDK also checks error_code and a bare false answer.
		if (json.has("error"))
		{
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}

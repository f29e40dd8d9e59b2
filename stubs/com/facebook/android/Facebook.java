/*
 * Plain stand-in for the Facebook SDK client. Sign-in and posting are outside services that are
 * not rebuilt here: sign-in completes at once with a local session token, "me" answers the
 * signed-in user, and a dialog completes as posted, so the app's listeners run.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Facebook
{
	public interface DialogListener
	{
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final long SESSION_LENGTH = 60 * 60 * 1000;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId)
	{
		this.appId = appId;
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessExpires(long time)
	{
		accessExpires = time;
	}

	public long getAccessExpires()
	{
		return accessExpires;
	}

	public boolean isSessionValid()
	{
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener)
	{
		accessToken = appId + "-" + System.currentTimeMillis();
		accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		listener.onComplete(new Bundle());
	}

	/**
	 * Empty here; the SDK's version finishes single sign-on from the activity result and calls the
	 * listener.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
	}

	public String request(String graphPath)
	{
		if (!isSessionValid())
		{
			return "{\"error\":{\"message\":\"No session\"}}";
		}
		// Any path answers with the token as id and the path as name, unlike the Graph API's real
		// data.
		return "{\"id\":\"" + accessToken + "\",\"name\":\"" + graphPath + "\"}";
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener)
	{
		if (!isSessionValid())
		{
			listener.onError(new DialogError("No session"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("post_id", action + "-" + System.currentTimeMillis());
		listener.onComplete(values);
	}
}

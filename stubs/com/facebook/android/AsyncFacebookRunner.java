/*
 * Plain stand-in for the Facebook SDK's AsyncFacebookRunner: runs a Graph request of the stand-in
 * client on its own thread and hands the answer to the listener.
 */
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner
{
	public interface RequestListener
	{
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook)
	{
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				// Only onComplete ever runs here, with a null state; the SDK's runner reports
				// failures through the other callbacks.
				listener.onComplete(facebook.request(graphPath), null);
			}
		}).start();
	}
}

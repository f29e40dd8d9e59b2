/*
 * Plain stand-in for the phone host's UI API (net.rim.device.api), which is not rebuilt here: a
 * screen with a title.
 */
package net.rim.device.api.ui;

public class Screen
{
	private String title = "";

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}

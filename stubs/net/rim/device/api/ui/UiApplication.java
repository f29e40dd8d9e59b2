/*
 * Plain stand-in for the phone host's UiApplication (net.rim.device.api), which is not rebuilt
 * here: pushed screens are shown by printing their titles when the event dispatcher runs, and the
 * dispatcher then returns.
 */
package net.rim.device.api.ui;

import java.util.ArrayList;
import java.util.List;

public class UiApplication
{
	private final List<Screen> screens = new ArrayList<Screen>();

	public void pushScreen(Screen screen)
	{
		screens.add(screen);
	}

	public void enterEventDispatcher()
	{
		for (Screen screen : screens)
		{
			System.out.println("Screen: " + screen.getTitle());
		}
	}
}

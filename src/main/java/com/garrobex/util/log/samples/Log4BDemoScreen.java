/*
 * Sets the screen's title in its constructor and holds no fields.
 */
package com.garrobex.util.log.samples;

import net.rim.device.api.ui.container.MainScreen;

/**
 * The demo's screen.
 */
public class Log4BDemoScreen extends MainScreen
{
	public Log4BDemoScreen()
	{
		setTitle("Log4B Demo");
	}
}

/*
 * Plain stand-in for the phone host's MainScreen (net.rim.device.api), which is not rebuilt here.
 */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Screen;

public class MainScreen extends Screen
{
}

package com.garrobex.util.log.samples;

import net.rim.device.api.applicationcontrol.ApplicationPermissions;
import net.rim.device.api.applicationcontrol.ApplicationPermissionsManager;
import net.rim.device.api.ui.UiApplication;

public class Log4BDemo extends UiApplication
{
	/**
	 * the main method
	 * @param args
	 */
	public static void main(String[] args)
	{
		Log4BDemo theApp = new Log4BDemo();
		// Hands this thread to the event dispatcher, and screens pushed in the constructor appear
		// once it runs.
		theApp.enterEventDispatcher();
	}
	
	/**
	 * The constructor
	 */
	public Log4BDemo()
	{
		// request the permissions the application needs before showing the screen
		checkPermissions();
		
		// Pushed only after the permission request has been made.
		pushScreen(new Log4BDemoScreen());
	}

	/**
	 * method to verify/grant permissions for the application
	 */
	private void checkPermissions()
	{
		// get the permissions manager
		ApplicationPermissionsManager apm = 
			ApplicationPermissionsManager.getInstance();
		
		// get the current permissions
		ApplicationPermissions original = apm.getApplicationPermissions();
		
		// request the permissions again if any of them does not have the value 999
		if (original.getPermission(6) != 999 
			|| original.getPermission(3) != 999
			|| original.getPermission(11) != 999
			|| original.getPermission(7) != 999
			|| original.getPermission(10) != 999
			|| original.getPermission(5) != 999
			|| original.getPermission(8) != 999)
		{
			// create the permissions to request
			ApplicationPermissions permRequest = new ApplicationPermissions();
			// These seven ids must stay the same set as the condition above; an id checked there
			// but not added here triggers the request again on every start.
			permRequest.addPermission(6);
			permRequest.addPermission(3);
			permRequest.addPermission(11);
			permRequest.addPermission(7);
			permRequest.addPermission(10);
			permRequest.addPermission(5);
			permRequest.addPermission(8);
			
			// invoke the permission request
			ApplicationPermissionsManager.getInstance().invokePermissionsRequest(permRequest);
		}
	}
	
	/**
	 * method to exit the application
	 */
	private void exit()
	{
		System.exit(0);
	}
}

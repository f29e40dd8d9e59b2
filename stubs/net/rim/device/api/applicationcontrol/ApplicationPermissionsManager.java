/*
 * Plain stand-in for the phone host's permission manager (net.rim.device.api), which is not
 * rebuilt here: it keeps each permission's value and grants what a request asks, printing the
 * request as the host's prompt would show it.
 */
package net.rim.device.api.applicationcontrol;

public class ApplicationPermissionsManager
{
	private static final ApplicationPermissionsManager instance = new ApplicationPermissionsManager();

	private final ApplicationPermissions current = new ApplicationPermissions();

	public static ApplicationPermissionsManager getInstance()
	{
		return instance;
	}

	public ApplicationPermissions getApplicationPermissions()
	{
		ApplicationPermissions copy = new ApplicationPermissions();
		copy.values.putAll(current.values);
		return copy;
	}

	public boolean invokePermissionsRequest(ApplicationPermissions request)
	{
		System.out.println("Permission request: " + request.values.keySet());
		current.values.putAll(request.values);
		return true;
	}
}

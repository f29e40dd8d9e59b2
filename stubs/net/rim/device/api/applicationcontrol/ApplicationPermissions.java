/*
 * Plain stand-in for the phone host's ApplicationPermissions (net.rim.device.api), which is not
 * rebuilt here: a value for each permission id.
 */
package net.rim.device.api.applicationcontrol;

import java.util.Map;
import java.util.TreeMap;

public class ApplicationPermissions
{
	static final int VALUE_ALLOW = 999;
	static final int VALUE_NOT_SET = -1;

	final Map<Integer, Integer> values = new TreeMap<Integer, Integer>();

	public void addPermission(int permission)
	{
		values.put(permission, VALUE_ALLOW);
	}

	public int getPermission(int permission)
	{
		Integer value = values.get(permission);
		return value == null ? VALUE_NOT_SET : value;
	}
}

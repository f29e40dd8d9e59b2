/*
 * Holds a name and a value, both set once in the constructor, with no setters, no copy and no type
 * check.
 */
package com.jaldelin.apps.core;

/**
 * One named parameter of a web service call. The value is a String or an OrderItem[].
 */
public class RequestProperty
{
	private String name;
	private Object value;
	
	public RequestProperty(String propertyName, Object propertyValue)
	{
		name = propertyName;
		value = propertyValue;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Object getValue()
	{
		return value;
	}
}

/*
 * Stand-in for ksoap2's SoapObject: a named element with ordered, named properties. An element
 * read without content prints as "anyType{}", as the client this replaces does.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject
{
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getName()
	{
		return name;
	}

	public SoapObject addProperty(String propertyName, Object value)
	{
		names.add(propertyName);
		values.add(value);
		return this;
	}

	public String getPropertyName(int index)
	{
		return names.get(index);
	}

	/** Returns null when no property has that name. */
	public Object getProperty(String propertyName)
	{
		// The library's SoapObject throws a RuntimeException for an unknown name instead.
		int index = names.indexOf(propertyName);
		return index < 0 ? null : values.get(index);
	}

	public Object getProperty(int index)
	{
		return values.get(index);
	}

	public int getPropertyCount()
	{
		return values.size();
	}

	@Override
	public String toString()
	{
		// Always opens with anyType, where the library opens with the element's own name.
		StringBuilder text = new StringBuilder("anyType{");
		for (int i = 0; i < names.size(); i++)
		{
			text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return text.append('}').toString();
	}
}

/*
 * Holds the ordered elements of a JSON array as parsed Objects, indexed in insertion order.
 */
package alisa.json;

import java.util.ArrayList;

public class Array
{
	public void addObject(Object value)
	{
		_objects.add(value);
	}
	
	public Object getObject(int index)
	{
		return _objects.get(index);
	}
	
	public int countObjects()
	{
		return _objects.size();
	}
	
	private final ArrayList<Object> _objects = new ArrayList<Object>();
}

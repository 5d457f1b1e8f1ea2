/*
 * Holds one keyed JSON value as a tagged union: each setter stores its value and sets _type, so
 * the type reflects the last setter called, and callers check isX before using the matching
 * getter.
 */
package alisa.json;

public class Data
{
	public enum Type
	{
		Null,
		Object,
		Array,
		String,
		Integer,
		Double,
		Boolean
	}
	
	public Data(String key)
	{
		_key = key;
	}
	
	public Type getType()
	{
		return _type;
	}
	
	public boolean isNull()
	{
		return Type.Null == _type;
	}
	
	public boolean isObject()
	{
		return Type.Object == _type;
	}
	
	public boolean isArray()
	{
		return Type.Array == _type;
	}
	
	public boolean isString()
	{
		return Type.String == _type;
	}
	
	public boolean isInteger()
	{
		return Type.Integer == _type;
	}
	
	public boolean isDouble()
	{
		return Type.Double == _type;
	}
	
	public boolean isBoolean()
	{
		return Type.Boolean == _type;
	}
	
	/**
	 * Stays Null when no setter runs, which Parser leaves for values such as JSON null; this field
	 * is public, so outside code can change it without changing the stored value.
	 */
	public Type _type = Type.Null;
	
	public String getKey()
	{
		return _key;
	}
	
	private String _key = "";
	
	public void setString(String value)
	{
		_type = Type.String;
		_string = value;
	}
	
	/**
	 * Getters never check _type; a getter for another type returns that field's initial default,
	 * such as 0, false or a fresh empty Object.
	 */
	public String getString()
	{
		return _string;
	}
	
	private String _string = "";
	
	public void setInteger(int value)
	{
		_type = Type.Integer;
		_integer = value;
	}
	
	public int getInteger()
	{
		return _integer;
	}
	
	private int _integer = 0;
	
	public void setDouble(double value)
	{
		_type = Type.Double;
		_double = value;
	}
	
	public double getDouble()
	{
		return _double;
	}
	
	private double _double = 0.0;
	
	public void setBoolean(boolean value)
	{
		_type = Type.Boolean;
		_boolean = value;
	}
	
	public boolean getBoolean()
	{
		return _boolean;
	}
	
	private boolean _boolean = false;
	
	public void setObject(Object object)
	{
		_type = Type.Object;
		_object = object;
	}
	
	public Object getObject()
	{
		return _object;
	}
	
	private Object _object = new Object();
	
	public void setArray(Array array)
	{
		_type = Type.Array;
		_array = array;
	}
	
	public Array getArray()
	{
		return _array;
	}
	
	private Array _array = new Array();
}

/*
 * Models one trapezoidal fuzzy subset on [0, 1]: the corners left bottom, left top, right top and
 * right bottom are each clamped to that range, and fuzzificate maps a crisp value to a membership
 * grade that is stored for Linguistics leaves to read later.
 */
package alisa.fuzzy_logic;

public class Subset
{
	public Subset(String name, float lb, float lt, float rt, float rb)
	{
		_name = name;
		setLeftBottom(lb);
		setLeftTop(lt);
		setRightTop(rt);
		setRightBottom(rb);
	}
	
	public String getName()
	{
		return _name;
	}
	
	private String _name = "";
	
	public void setMembership(float value)
	{
		if(value < 0.0f) _membership = 0.0f;
		else if(value > 1.0f) _membership = 1.0f;
		else _membership = value;
	}
	
	public float getMembership()
	{
		return _membership;
	}
	
	private float _membership = 0.0f;
	
	/**
	 * For a symmetric trapezoid 0, 0.2, 0.4, 0.6: half_trapezoid = (0.2 + 0.6) / 4 = 0.2 and
	 * triangle = 0.1, so the result is 0.2 + 0.2 − 0.1 = 0.3.
	 */
	public float getCentroid()
	{
		float half_trapezoid = (_rt - _lt + _rb - _lb) / 4.0f;
		float triangle = (_lt - _lb) / 2.0f;
		
		return _lt + half_trapezoid - triangle;
	}
	
	public void setLeftBottom(float value)
	{
		if(value < 0.0f) _lb = 0.0f;
		else if(value > 1.0f) _lb = 1.0f;
		else _lb = value;
	}
	
	public float getLeftBottom()
	{
		return _lb;
	}
	
	private float _lb = 0.0f;
	
	public void setLeftTop(float value)
	{
		if(value < 0.0f) _lt = 0.0f;
		else if(value > 1.0f) _lt = 1.0f;
		else _lt = value;
	}
	
	public float getLeftTop()
	{
		return _lt;
	}
	
	private float _lt = 0.0f;
	
	public void setRightTop(float value)
	{
		if(value < 0.0f) _rt = 0.0f;
		else if(value > 1.0f) _rt = 1.0f;
		else _rt = value;
	}
	
	public float getRightTop()
	{
		return _rt;
	}
	
	private float _rt = 0.0f;
	
	public void setRightBottom(float value)
	{
		if(value < 0.0f) _rb = 0.0f;
		else if(value > 1.0f) _rb = 1.0f;
		else _rb = value;
	}
	
	public float getRightBottom()
	{
		return _rb;
	}
	
	private float _rb = 0.0f;
	
	public void clearMembership()
	{
		_membership = 0.0f;
	}
	
	public void fuzzificate(float value)
	{
		// Outside [lb, rb] the grade is 0; on the rising edge it climbs linearly, so lb 0, lt 0.2
		// and value 0.1 give 0.5; the plateau gives 1; the falling edge mirrors the rising one.
		if(value < _lb || value > _rb) _membership = 0.0f;
		else if(value >= _lb && value < _lt)
		{
			float w = _lt - _lb;
			
			if(w == 0.0f) _membership = 0.0f;
			else _membership = (value - _lb) / w;
		}
		else if(value >= _lt && value <= _rt)
		{
			_membership = 1.0f;
		}
		else if(value > _rt && value <= _rb)
		{
			float w = _rb - _rt;
			
			if(w == 0.0f) _membership = 0.0f;
			else _membership = 1.0f - (value - _rt) / w;
		}
	}
}

/*
 * Groups the Subsets of one fuzzy variable under a name and id, and lets a crisp input be
 * fuzzified into every subset at once.
 */
package alisa.fuzzy_logic;

import java.util.ArrayList;

public class Set
{
	public Set(String name, int id)
	{
		_name = name;
		_id = id;
	}
	
	/**
	 * Passes value to each subset unclamped and does not store it in _value, which only setValue
	 * changes.
	 */
	public void fuzzificate(float value)
	{
		for(int i = 0; i < countSubsets(); i++) getSubset(i).fuzzificate(value);
	}
	
	public void clearAllMemberships()
	{
		for(int i = 0; i < countSubsets(); i++) getSubset(i).clearMembership();
	}
	
	public int getID()
	{
		return _id;
	}
	
	private int _id = -1;
	
	public String getName()
	{
		return _name;
	}
	
	private String _name = "";
	
	/**
	 * Clamps to [0, 1], so 1.3 becomes 1.0.
	 */
	public void setValue(float value)
	{
		if(value < 0.0f) _value = 0.0f;
		else if(value > 1.0f) _value = 1.0f;
		else _value = value;
	}
	
	public float getValue()
	{
		return _value;
	}
	
	private float _value = 0.0f;
	
	public void addSubset(Subset subset)
	{
		_subsets.add(subset);
	}
	
	public Subset getSubset(int index)
	{
		return _subsets.get(index);
	}
	
	public int countSubsets()
	{
		return _subsets.size();
	}
	
	private ArrayList<Subset> _subsets = new ArrayList<Subset>();
}

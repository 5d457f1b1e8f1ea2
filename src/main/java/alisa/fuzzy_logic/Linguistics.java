/*
 * Evaluates a tree of fuzzy expressions: leaf nodes read the current membership of one subset of a
 * Set, and inner nodes combine their children's results with OR (max), AND (min) or NOT (1 − x).
 * Nodes are configured with the two setup overloads and the child setters, and calculateMembership
 * recurses down from the root, caching each node's result for getMembership. The sets must be
 * fuzzified before evaluation, since leaves only read stored memberships.
 */
package alisa.fuzzy_logic;

public class Linguistics
{
	public enum Operation
	{
		None, OR, AND, NOT
	}
	
	public void setup(Operation operation)
	{
		_operation = operation;
	}
	
	public void setup(Set set, int subset_id)
	{
		_set = set;
		_subset_id = subset_id;
	}
	
	/**
	 * NOT reads only the first child, while OR and AND need both; for example AND(0.3, NOT(0.4))
	 * gives min(0.3, 0.6) = 0.3.
	 */
	public float calculateMembership()
	{
		if(_operation == Operation.None)
		{
			_membership = _set.getSubset(_subset_id).getMembership();
		}
		else if(_operation == Operation.OR)
		{
			_membership = OR(_first_child.calculateMembership(), _second_child.calculateMembership());
		}
		else if(_operation == Operation.AND)
		{
			_membership = AND(_first_child.calculateMembership(), _second_child.calculateMembership());
		}
		else if(_operation == Operation.NOT)
		{
			_membership = NOT(_first_child.calculateMembership());
		}
		
		return _membership;
	}
	
	public Operation getOperation()
	{
		return _operation;
	}
	
	private Operation _operation = Operation.None;
	
	public void setFirstChild(Linguistics node)
	{
		_first_child = node;
	}
	
	public Linguistics getFirstChild()
	{
		return _first_child;
	}
	
	private Linguistics _first_child = null;
	
	public void setSecondChild(Linguistics node)
	{
		_second_child = node;
	}
	
	public Linguistics getSecondChild()
	{
		return _second_child;
	}
	
	private Linguistics _second_child = null;
	
	private float OR(float a, float b)
	{
		if(a > b) return a;
		else return b;
	}
	
	private float AND(float a, float b)
	{
		if(a < b) return a;
		else return b;
	}
	
	private float NOT(float a)
	{
		return 1.0f - a;
	}
	
	public Set getSet()
	{
		return _set;
	}
	
	private Set _set = null;
	
	public int getSubsetID()
	{
		return _subset_id;
	}
	
	private int _subset_id = -1;
	
	public float getMembership()
	{
		return _membership;
	}
	
	private float _membership = 0.0f;
}

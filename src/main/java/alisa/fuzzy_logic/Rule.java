/*
 * Pairs the root of a Linguistics expression with the id of an output subset, so the rule's firing
 * strength is the root's membership.
 */
package alisa.fuzzy_logic;

public class Rule
{
	public Rule(Linguistics input_linguistics, int output_subset_id)
	{
		_input_linguistics = input_linguistics;
		_output_subset_id = output_subset_id;
	}
	
	public float calculateMembership()
	{
		return _input_linguistics.calculateMembership();
	}
	
	/**
	 * Returns the value cached by the last calculateMembership, not a fresh evaluation.
	 */
	public float getMembership()
	{
		return _input_linguistics.getMembership();
	}
	
	public Linguistics getInputLinguistics()
	{
		return _input_linguistics;
	}
	
	private Linguistics _input_linguistics = null;
	
	public void setOutputSubsetID(int value)
	{
		_output_subset_id = value;
	}
	
	public int getOutputSubsetID()
	{
		return _output_subset_id;
	}
	
	private int _output_subset_id = -1;
}

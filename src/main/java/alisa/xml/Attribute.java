/*
 * One XML attribute as a name and a value, both held in public, mutable fields.
 */
package alisa.xml;

/** A simple XML attribute. */
public class Attribute {

	/** Attribute name. */
	public String name = "";
	
	/** Attribute value. */
	public String text = "";
	
	public Attribute(String name, String text) {
		this.name = name;
		this.text = text;
	}
}

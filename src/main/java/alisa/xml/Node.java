package alisa.xml;

import java.util.ArrayList;

/** A simple XML node. */
public class Node {

	/** Node name. */
	public String name = "";
	
	/** Node text (if exists). */
	public String text = "";
	
	/** Subnodes. */
	private ArrayList<Node> _nodes = new ArrayList<Node>();
	
	/** Attributes. */
	private ArrayList<Attribute> _attributes = new ArrayList<Attribute>();

	/** Comments. */
	private ArrayList<Comment> _comments = new ArrayList<Comment>();
	
	
	public Node(String name) {
		this.name = name;
	}
	
	
	
	// ----------------------------------------------------------------------------------------------
	// --- SUBNODES ---
	
	
	/**
	 * Add subnode.
	 * 
	 * @param node Node as object.
	 */
	public void addNode(Node node) {
		_nodes.add(node);
	}
	
	/**
	 * Get subnode.
	 * 
	 * @param index Node index.
	 */
	public Node getNode(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to countNodes() - 1.
		return _nodes.get(index);
	}
	
	/**
	 * Count subnodes.
	 * 
	 * @return Subnodes count as Integer.
	 */
	public int countNodes() {
		return _nodes.size();
	}
	
	/**
	 * Find subnode.
	 * 
	 * @param name Node name.
	 */
	public Node findNode(String name) {
		// Returns the first subnode with this name, or null. A null name matches nothing, but a
		// subnode with a null name throws.
		for (int i=0; i<_nodes.size(); i++) {
			Node node = _nodes.get(i);
			if (node.name.equals(name))
				return node;
		}
		return null;
	}

	/**
	 * Find subnode.
	 * 
	 * @param name Node name.
	 * @param start Search start index.
	 */
	public Node findNode(String name, int start) {
		// Start is inclusive. A start at or past the count returns null, and a negative start
		// throws IndexOutOfBoundsException.
		for (int i=start; i<_nodes.size(); i++) {
			Node node = _nodes.get(i);
			if (node.name.equals(name))
				return node;
		}
		return null;
	}
	

	
	// ----------------------------------------------------------------------------------------------
	// --- ATTRIBUTES ---
	
	
	/**
	 * Add attribute.
	 * 
	 * @param attr Attribute as object.
	 */
	public void addAttribute(Attribute attr) {
		// Duplicate names are kept, and attributes are written in the order they were added.
		_attributes.add(attr);
	}
	
	/**
	 * Get attribute.
	 * 
	 * @param index Attribute index.
	 */
	public Attribute getAttribute(int index) {
		return _attributes.get(index);
	}
	
	/**
	 * Count attributes.
	 * 
	 * @return Attributes count as Integer.
	 */
	public int countAttributes() {
		return _attributes.size();
	}
	
	/**
	 * Find attribute.
	 * 
	 * @param name Attribute name.
	 */
	public Attribute findAttribute(String name) {
		// Returns the first match, so a later attribute with the same name can only be reached
		// with a start index.
		for (int i=0; i<_attributes.size(); i++) {
			Attribute attribute = _attributes.get(i);
			if (attribute.name.equals(name))
				return attribute;
		}
		return null;
	}

	/**
	 * Find attribute.
	 * 
	 * @param name Attribute name.
	 * @param start Search start index.
	 */
	public Attribute findAttribute(String name, int start) {
		for (int i=start; i<_attributes.size(); i++) {
			Attribute attribute = _attributes.get(i);
			if (attribute.name.equals(name))
				return attribute;
		}
		return null;
	}

	
	
	// ----------------------------------------------------------------------------------------------
	// --- COMMENTS ---
	
	
	/**
	 * Add comment.
	 * 
	 * @param comment Comment as object.
	 */
	public void addComment(Comment comment) {
		// Comments must be added in ascending node index order. Writing walks them once and stops
		// at the first one whose index does not match the current subnode.
		_comments.add(comment);
	}
	
	/**
	 * Get comment.
	 * 
	 * @param index Comment index.
	 */
	public Comment getComment(int index) {
		return _comments.get(index);
	}
	
	/**
	 * Count comments.
	 * 
	 * @return Comments count as Integer.
	 */
	public int countComments() {
		return _comments.size();
	}
	
	
}

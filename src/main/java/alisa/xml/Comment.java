package alisa.xml;

/** A simple XML Comment. */
public class Comment {

	/**
	 * @return Get comment text.
	 */
	public String getText() {
		return _text;
	}
	
	/** Comment text. */
	private String _text = "";
	
	/**
	 * @return Get node index in the parent node. It used to keep comment position and write (save) XML without any modification (except comments) to nodes and attributes.
	 */
	public int getNodeIndex() {
		return _node_index;
	}
	
	/** Node index in the parent node. */
	private int _node_index = -1;
	
	/**
	 * Node index counts the element subnodes before this comment in its parent; writing puts the
	 * comment just before that subnode.
	 */
	public Comment(int node_index, String text) {
		_node_index = node_index;
		_text = text;
	}
}

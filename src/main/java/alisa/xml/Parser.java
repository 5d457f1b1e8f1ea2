package alisa.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/** An XML-parser. */
public class Parser {
	
	public Parser() {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			
			// Do not resolve external entities or load external DTDs.
			try {
				// A factory that rejects one of these features skips the rest, and the builder is
				// still created.
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (Exception ex) {
			}
			
			// If this fails, _dBuilder stays null, and load and read return null with that error
			// text.
			_dBuilder = dbFactory.newDocumentBuilder();
		}
		catch (Exception ex) {
		}
	}

	
	
	/**
	 * Loads XML file.
	 * 
	 * @param pathname XML file path.
	 * 
	 * @return Loaded XML as Node, or null on error.
	 * 
	 * @see Parser#write(Node)
	 * @see Parser#getError()
	 * @see Parser#read(String)
	 */
	public Node load(String pathname) {
		File file = new File(pathname);
		if (_dBuilder == null) {
			_error = "DocumentBuilder is null.";
			return null;
		}
		try {
			Document doc = _dBuilder.parse(file);
			
			// Only the first element, the document root, is converted. Top-level comments and
			// processing instructions are dropped.
			NodeList list = doc.getChildNodes();
			for (int i=0; i<list.getLength(); i++) {
				org.w3c.dom.Node xml_node = list.item(i);
				
				// XML node.
				if (xml_node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) 
					return _getNode(xml_node);
			}
			
			return null;
		}
		catch (Exception ex) {
			// _error is set only on failure and never cleared, so it may hold a message from an
			// earlier call.
			_error = ex.getMessage();
			return null;
		}
	}
	
	/**
	 * Loads XML from the string.
	 * 
	 * @param xml XML string.
	 * 
	 * @return Loaded XML as Node, or null on error.
	 */
	public Node read(String xml) {
		if (_dBuilder == null) {
			_error = "DocumentBuilder is null.";
			return null;
		}
		
		InputStream is = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));

		try {
			Document doc = _dBuilder.parse(is);
			
			NodeList list = doc.getChildNodes();
			for (int i=0; i<list.getLength(); i++) {
				org.w3c.dom.Node xml_node = list.item(i);
				
				// XML node.
				if (xml_node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) 
					return _getNode(xml_node);
			}
			
			return null;
		}
		catch (Exception ex) {
			_error = ex.getMessage();
			return null;
		}
	}
	
	
	
	/**
	 * Writes node as XML string.
	 * 
	 * @param node Node object.
	 * 
	 * @return String XML.
	 * 
	 * @see Parser#load(String)
	 * @see Parser#save(String, Node)
	 */
	public String write(Node node) {
		return _writeXml(node, 0);
	}
	
	/**
	 * Save node as XML file.
	 * 
	 * @param pathname Path-name.
	 * @param node Node object.
	 * 
	 * @return <i>true</i> if written, <i>false</i> if writing failed.
	 * 
	 * @see Parser#load(String)
	 * @see Parser#write(Node)
	 */
	public boolean save(String pathname, Node node) {
		File file = new File(pathname);
		
		try (FileOutputStream output = new FileOutputStream(file)) {
			output.write(write(node).getBytes(StandardCharsets.UTF_8));
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}
	
	
	
	// --- PRIVATES ---------------------------------------------------------------------------------
	
	
	/** 
	 * Parsed node.
	 * 
	 * @param xml_node XML node.
	 * @return Converted node.
	 */
	private Node _getNode(org.w3c.dom.Node xml_node) {
		Node node = new Node(xml_node.getNodeName());
		
		// Attributes.
		NamedNodeMap map = xml_node.getAttributes();
		for (int i=0; i<map.getLength(); i++) {
			org.w3c.dom.Node attr_node = map.item(i);
			Attribute attr = new Attribute(attr_node.getNodeName(), attr_node.getNodeValue());
			node.addAttribute(attr);
		}
		
		// Sub-nodes.
		NodeList list = xml_node.getChildNodes();
		// Counts the element children seen so far, so a comment takes the index of the next
		// element. With elements a and b and a comment between them, the comment gets index 1.
		// Comments after the last element get countNodes().
		int comment_index = 0;
		for (int i=0; i<list.getLength(); i++) {
			org.w3c.dom.Node child_xml_node = list.item(i);
			
			// XML node.
			if (child_xml_node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				Node child_node = _getNode(child_xml_node);
				node.addNode(child_node);
				
				comment_index++;
			}
			
			// XML comment.
			else if (child_xml_node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
				Comment child_comment = new Comment(comment_index, child_xml_node.getTextContent());
				node.addComment(child_comment);
				
			}
		}
		
		// Text is kept only for elements with no element children. getTextContent then joins text
		// and CDATA but leaves out comments.
		if (node.countNodes() == 0)
			node.text = xml_node.getTextContent();
		
		return node;
	}

	/** 
	 * Write nodes as XML (recursive).
	 * 
	 * @param node The object.
	 * @param tab Current tab length.
	 * 
	 */
	private String _writeXml(Node node, int tab) {
		String xml = "";
		
		for (int i=0; i<tab; i++)
			xml += "\t";
		xml += "<" + node.name;
		
		// Attributes.
		for (int i=0; i<node.countAttributes(); i++) {
			Attribute attribute = node.getAttribute(i);
			xml += " " + attribute.name + "=\"" + _escape(attribute.text) + "\"";
		}
			
		// No subnodes.
		if (node.countNodes() == 0) {
			if (node.text.length() == 0 && node.countComments() == 0) {
				// Empty text gives a self-closing tag, so an element loaded with no content is
				// written back in that form.
				xml += " />\r\n";
			}
			else {
				// Comments follow the text on the same line.
				xml += ">" + _escape(node.text);
				for (int i=0; i<node.countComments(); i++)
					xml += "<!-- " + node.getComment(i).getText() + " -->";
				xml += "</" + node.name + ">\r\n";
			}
		}
		
		// Has subnodes.
		else {
			// Position in the comment list. It carries across subnodes, so each comment is written
			// at most once.
			int comment_index = 0;

			xml += ">\r\n";
			for (int i=0; i<node.countNodes(); i++) {
				
				// Comments.
				for (int ii=comment_index; ii<node.countComments(); ii++) {
					// comment_index equals ii here, since both advance together until the break.
					Comment comment = node.getComment(comment_index);
					
					// If comment index not equal to node index - checking other comments is not needed and we can leave.
					if (comment.getNodeIndex() != i)
						break;
					
					for (int j=0; j<tab+1; j++)
						xml += "\t";
					
					xml += "<!-- " + comment.getText() + " -->\r\n";
					comment_index++;
				}
				
				// Nodes.
				Node child = node.getNode(i);
				// Children are indented one tab deeper, and every line ends with CRLF.
				xml += _writeXml(child, tab+1);
			}
			
			// Comments after the last subnode.
			for (; comment_index<node.countComments(); comment_index++) {
				for (int j=0; j<tab+1; j++)
					xml += "\t";
				xml += "<!-- " + node.getComment(comment_index).getText() + " -->\r\n";
			}
			
			for (int i=0; i<tab; i++)
				xml += "\t";
			xml +="</" + node.name + ">\r\n";
		}
		
		return xml;
	}
	
	/** 
	 * Escapes the characters that may not stand as they are in text or an attribute value.
	 * 
	 * @param text Plain text.
	 */
	private String _escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	
	
	/** An error description text. */
	private String _error = "";
	
	/** 
	 * Get last error.
	 */
	public String getError() {
		return _error;
	}
	
	/** Document builder. */
	private DocumentBuilder _dBuilder = null;
	
}

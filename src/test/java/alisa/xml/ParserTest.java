/*
 * Checks that the XML parser reads a root node from a string or a file and keeps comments apart
 * from subnodes. Each comment records the index of the subnode it precedes. Nodes are written back
 * in an indented form, and files are saved as UTF-8.
 */
package alisa.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParserTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();
	
	private static final String XML = "<root a=\"1\" b=\"x\"><!--first--><child>text</child><!--second--><other/></root>";
	
	/**
	 * The writer ends lines with CRLF, indents with tabs, pads comment text with spaces and writes
	 * an empty node as a self-closing tag.
	 */
	private static final String WRITTEN = "<root a=\"1\" b=\"x\">\r\n"
		+ "\t<!-- first -->\r\n"
		+ "\t<child>text</child>\r\n"
		+ "\t<!-- second -->\r\n"
		+ "\t<other />\r\n"
		+ "</root>\r\n";
	
	/**
	 * The second comment comes before subnode 1, so its node index is 1.
	 */
	private static void _checkRoot(Node root) {
		assertEquals("root", root.name);
		assertEquals(2, root.countAttributes());
		assertEquals("x", root.findAttribute("b").text);
		assertEquals(2, root.countNodes());
		assertEquals("text", root.findNode("child").text);
		assertEquals("other", root.getNode(1).name);
		assertEquals(2, root.countComments());
		assertEquals("second", root.getComment(1).getText());
		assertEquals(1, root.getComment(1).getNodeIndex());
	}
	
	@Test
	public void readAndLoadGiveTheRootNode() throws Exception {
		Parser parser = new Parser();
		_checkRoot(parser.read(XML));
		
		File file = _folder.newFile("in.xml");
		Files.write(file.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		_checkRoot(parser.load(file.getPath()));
		
		// Mismatched tags make read return null and set an error message.
		assertNull(parser.read("<root><a></root>"));
		assertTrue(parser.getError().length() > 0);
	}
	
	@Test
	public void writePutsEachCommentBeforeItsSubnode() {
		Parser parser = new Parser();
		// Each comment is written on its own line, just before the subnode it was read in front
		// of.
		assertEquals(WRITTEN, parser.write(parser.read(XML)));
		// Escaped values, and comments after the last subnode or in a node with no subnodes.
		assertEquals("<r a=\"&quot;&amp;\">\r\n\t<c>1 &lt; 2<!-- in --></c>\r\n\t<!-- end -->\r\n</r>\r\n",
			parser.write(parser.read("<r a='\"&amp;'><c>1 &lt; 2<!--in--></c><!--end--></r>")));
	}
	
	@Test
	public void saveWritesUtf8AndReportsFailure() throws Exception {
		Node node = new Node("note");
		node.addAttribute(new Attribute("lang", "fr"));
		node.text = "café";
		Parser parser = new Parser();
		
		File file = new File(_folder.getRoot(), "out.xml");
		// save writes one line ending in CRLF and encodes é as UTF-8, and load reads it back
		// unchanged.
		assertTrue(parser.save(file.getPath(), node));
		assertArrayEquals("<note lang=\"fr\">café</note>\r\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
		Node loaded = parser.load(file.getPath());
		assertEquals("fr", loaded.findAttribute("lang").text);
		assertEquals("café", loaded.text);
		
		// save does not create a missing parent folder and returns false instead.
		assertFalse(parser.save(new File(_folder.getRoot(), "missing/out.xml").getPath(), node));
	}
}

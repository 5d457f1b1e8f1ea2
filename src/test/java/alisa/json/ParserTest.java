/*
 * Checks that the JSON parser returns an object holding every value type, whether it reads a
 * string or a file. A missing or broken file gives an empty object.
 */
package alisa.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParserTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();
	
	private static final String JSON = "{\"s\":\"hi\",\"i\":7,\"d\":3.14,\"neg\":-0.5,\"b\":true,\"n\":null,"
		+ "\"o\":{\"k\":\"v\"},\"a\":[{\"x\":1},{\"x\":2}]}";
	
	/**
	 * The sample has eight top-level keys. 7 reads as an integer, while 3.14 and -0.5 read as
	 * doubles.
	 */
	private static void _checkObject(Object object)
	{
		assertEquals(8, object.countData());
		assertEquals("hi", object.findData("s").getString());
		assertTrue(object.findData("i").isInteger());
		assertEquals(7, object.findData("i").getInteger());
		assertTrue(object.findData("d").isDouble());
		assertEquals(3.14, object.findData("d").getDouble(), 1e-12);
		assertTrue(object.findData("neg").isDouble());
		assertEquals(-0.5, object.findData("neg").getDouble(), 1e-12);
		assertTrue(object.findData("b").isBoolean() && object.findData("b").getBoolean());
		assertTrue(object.findData("n").isNull());
		assertEquals("v", object.findData("o").getObject().findData("k").getString());
		Array array = object.findData("a").getArray();
		assertEquals(2, array.countObjects());
		assertEquals(2, array.getObject(1).findData("x").getInteger());
		
		// An absent key yields a Data that is null and has an empty key, not a null reference, so
		// calls on it keep working.
		Data missing = object.findData("missing");
		assertTrue(missing.isNull());
		assertEquals("", missing.getKey());
	}
	
	@Test
	public void parseGivesEveryType()
	{
		_checkObject(new Parser().parse(JSON));
	}
	
	@Test
	public void loadReadsAFileOrGivesAnEmptyObject() throws Exception
	{
		File file = _folder.newFile("data.json");
		// A line break after every comma checks that the file reader accepts whitespace between
		// tokens.
		Files.write(file.toPath(), JSON.replace(",", ",\n").getBytes(StandardCharsets.UTF_8));
		_checkObject(new Parser().load(file.getPath()));
		
		// A missing file and truncated JSON both give an empty object rather than null or an
		// exception.
		assertEquals(0, new Parser().load(new File(_folder.getRoot(), "missing.json").getPath()).countData());
		Files.write(file.toPath(), "{\"a\":".getBytes(StandardCharsets.UTF_8));
		assertEquals(0, new Parser().load(file.getPath()).countData());
	}
}

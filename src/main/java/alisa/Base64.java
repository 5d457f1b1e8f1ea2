/*
 * Static helpers that turn bytes into standard padded Base64 text and back through
 * java.util.Base64.
 */
package alisa;

// Base64 (standard alphabet, with padding), handed on to java.util.Base64
public class Base64
{
	public static char[] encode(byte[] data)
	{
		return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
	}
	
	public static byte[] decode(String text)
	{
		return java.util.Base64.getDecoder().decode(text);
	}
}

/*
 * Round-trips text and bytes through AES with keys made from a passphrase or at random, and checks
 * that a different key does not give the text back.
 */
package alisa.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.BadPaddingException;

import org.junit.Test;

public class AESTest
{
	@Test
	public void passphraseRoundTrip() throws Exception
	{
		// A passphrase becomes a 16-byte key: a short one is repeated to that length and a long
		// one is cut after 16 bytes.
		assertArrayEquals("abcabcabcabcabca".getBytes(), AES.generateKey("abc").getEncoded());
		Key key = AES.generateKey("0123456789abcdefXYZ");
		assertArrayEquals("0123456789abcdef".getBytes(), key.getEncoded());
		
		String encrypted = AES.encrypt(AES.createEncryptCipher(key), "hello world");
		// The 11-byte text fills one 16-byte block, and 24 characters is the padded Base64 length
		// of 16 bytes.
		assertEquals(24, encrypted.length());
		assertEquals("hello world", AES.decrypt(AES.createDecryptCipher(key), encrypted));
		assertEquals("hello world", AES.decrypt(AES.createDecryptCipher("0123456789abcdef"), encrypted));
		// Encryption is repeatable, so the same key and text give the same string here.
		assertEquals(encrypted, AES.encrypt(AES.createEncryptCipher("0123456789abcdef"), "hello world"));
	}
	
	@Test
	public void randomKeyRoundTrip() throws Exception
	{
		byte[] stored = AES.storeKeyToByteArray(AES.generateKey());
		assertEquals(16, stored.length);
		Key key = AES.restoreKeyFromByteArray(stored);
		byte[] text = "some bytes".getBytes(StandardCharsets.UTF_8);
		
		byte[] encrypted = AES.encrypt(AES.createEncryptCipher(key), text);
		assertArrayEquals(text, AES.decrypt(AES.createDecryptCipher(key), encrypted));
	}
	
	@Test
	public void anotherKeyDoesNotDecrypt() throws Exception
	{
		String encrypted = AES.encrypt(AES.createEncryptCipher(AES.generateKey("right key")), "hello world");
		// The test passes whether the wrong key throws BadPaddingException or decrypts to other
		// text.
		try
		{
			assertNotEquals("hello world", AES.decrypt(AES.createDecryptCipher(AES.generateKey("wrong key")), encrypted));
		}
		catch (BadPaddingException ex) {}
	}
}

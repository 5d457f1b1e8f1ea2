/*
 * Wraps the JDK Cipher API for AES: keys come from a padded or truncated string, a 128-bit
 * KeyGenerator, or raw bytes, and each key makes an encrypt or decrypt Cipher. The String
 * overloads of encrypt and decrypt bridge to text by Base64-encoding the ciphertext and decoding
 * it before decryption. A string from encrypt is therefore the input decrypt expects when both
 * ciphers share a key.
 */
package alisa.security;

import alisa.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
	/**
	 * Repeats or cuts key_string to exactly 16 characters, so "abc" becomes "abcabcabcabcabca";
	 * the key is those characters' bytes in the platform charset.
	 */
	public static Key generateKey(String key_string)
	{
		String ks = "";
		
		if(key_string.length() < 16)
		{
			int j = 0;
			
			for(int i = 0; i < 16; i++)
			{
				ks += key_string.charAt(j);
				j++;
				
				if(j >= key_string.length())
				{
					j = 0;
				}
			}
		}
		else if(key_string.length() >= 16) ks = key_string.substring(0, 16);
		
		return new SecretKeySpec(ks.getBytes(), "AES");
	}
	
	public static Key generateKey() throws NoSuchAlgorithmException
	{
		KeyGenerator key_gen = KeyGenerator.getInstance("AES");
		key_gen.init(128);
		
		return key_gen.generateKey();
	}
	
	public static byte[] storeKeyToByteArray(Key key)
	{
		return key.getEncoded();
	}
	
	/**
	 * Accepts the bytes from storeKeyToByteArray; their length must be a valid AES key size, or
	 * cipher init throws InvalidKeyException.
	 */
	public static Key restoreKeyFromByteArray(byte[] key_bytes)
	{
		return new SecretKeySpec(key_bytes, 0, key_bytes.length, "AES");
	}
	
	public static Cipher createEncryptCipher(Key key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
	{
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        
        return cipher;
	}
	
	public static Cipher createEncryptCipher(String key_string) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
	{
		// Unlike generateKey(String), this uses the whole string, so its bytes must already be a
		// valid AES key length of 16, 24 or 32.
		Key key = new SecretKeySpec(key_string.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        
        return cipher;
	}
	
	public static Cipher createDecryptCipher(Key key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
	{
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        
        return cipher;
	}
	
	public static Cipher createDecryptCipher(String key_string) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
	{
		Key key = new SecretKeySpec(key_string.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        
        return cipher;
	}
	
	public static String encrypt(Cipher cipher, String text) throws IllegalBlockSizeException, BadPaddingException
	{
		byte[] encrypted = cipher.doFinal(text.getBytes());
		
		char[] enc = Base64.encode(encrypted);
		
		return new String(enc);
	}
	
	public static byte[] encrypt(Cipher cipher, byte[] text) throws IllegalBlockSizeException, BadPaddingException
	{
		return cipher.doFinal(text);
	}
	
	public static String decrypt(Cipher cipher, String text) throws IllegalBlockSizeException, BadPaddingException
	{
		// Expects Base64 text as produced by encrypt(Cipher, String); the decrypted bytes are
		// turned back into text with the platform charset.
		byte[] dec = Base64.decode(text);
		
		return new String(cipher.doFinal(dec));
	}
	
	public static byte[] decrypt(Cipher cipher, byte[] text) throws IllegalBlockSizeException, BadPaddingException
	{
		return cipher.doFinal(text);
	}
}

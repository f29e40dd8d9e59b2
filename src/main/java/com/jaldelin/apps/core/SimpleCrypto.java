package com.jaldelin.apps.core;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption keyed by a seed, giving hex text that a SQLite TEXT column holds. Decrypting
 * with another seed than the one that encrypted throws.
 */
public class SimpleCrypto
{
	public static String encrypt(String seed, String clearText) throws Exception
	{
		byte[] result = cipher(Cipher.ENCRYPT_MODE, seed).doFinal(clearText.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : result)
		{
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
	
	public static String decrypt(String seed, String encrypted) throws Exception
	{
		byte[] bytes = new byte[encrypted.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(bytes), "UTF-8");
	}
	
	// The key is the first 128 bits of the seed's SHA-256 digest.
	private static Cipher cipher(int mode, String seed) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
		return cipher;
	}
}

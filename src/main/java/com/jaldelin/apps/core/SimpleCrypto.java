/*
 * Each call to encrypt makes a fresh random nonce, so the same text and seed give different hex
 * each time. decrypt reads the nonce back from the first 24 hex digits and hands the rest to the
 * cipher, which checks the tag. Both methods go through cipher, which derives the key from the
 * seed again on every call.
 */
package com.jaldelin.apps.core;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption keyed by a seed, giving hex text that a SQLite TEXT column holds: a random
 * 12-byte nonce followed by the cipher text and its tag. Decrypting with another seed than the
 * one that encrypted fails the tag check and throws.
 */
public class SimpleCrypto
{
	private static final int NONCE_LENGTH = 12;
	private static final int TAG_BITS = 128;

	public static String encrypt(String seed, String clearText) throws Exception
	{
		byte[] nonce = new byte[NONCE_LENGTH];
		new SecureRandom().nextBytes(nonce);
		byte[] sealed = cipher(Cipher.ENCRYPT_MODE, seed, nonce).doFinal(clearText.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : nonce)
		{
			// Each byte gives two upper-case hex digits, so the 12 nonce bytes become the first 24
			// characters.
			hex.append(String.format("%02X", b));
		}
		for (byte b : sealed)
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
			// Two hex digits make one byte: the pair is read as an unsigned value and cast back,
			// so "FF" gives -1 as a byte.
			bytes[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
		}
		byte[] nonce = java.util.Arrays.copyOf(bytes, NONCE_LENGTH);
		// The cipher text and its tag follow the nonce; doFinal throws if the tag does not match.
		return new String(cipher(Cipher.DECRYPT_MODE, seed, nonce).doFinal(bytes, NONCE_LENGTH, bytes.length - NONCE_LENGTH), "UTF-8");
	}

	// The key is the first 128 bits of the seed's SHA-256 digest.
	private static Cipher cipher(int mode, String seed, byte[] nonce) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
		return cipher;
	}
}

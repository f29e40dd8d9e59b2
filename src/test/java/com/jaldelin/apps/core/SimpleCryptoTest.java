/*
 * Round-trips one text with its seed, then expects decrypt with a different seed to throw, which
 * the GCM tag check in SimpleCrypto causes.
 */
package com.jaldelin.apps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SimpleCryptoTest {

    @Test
    public void encryptedTextDecryptsWithItsSeedOnly() throws Exception {
        String stored = SimpleCrypto.encrypt("seed one", "secret1");
        assertNotEquals("secret1", stored);
        assertEquals("secret1", SimpleCrypto.decrypt("seed one", stored));
        try {
            // Any exception passes; the test does not check which one.
            SimpleCrypto.decrypt("seed two", stored);
            fail("decrypting with another seed must throw");
        } catch (Exception expected) {
        }
    }
}

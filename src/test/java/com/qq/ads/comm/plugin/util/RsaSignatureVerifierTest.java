/*
 * Checks how RsaSignatureVerifier and RsaEncryptor behave when their built-in key cannot be parsed
 * and their cipher name is not found: verification lets answers through, and encryption fails or
 * yields an empty result.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/** C13: the RSA helpers run with their hidden key and algorithm names (""). */
@RunWith(RobolectricTestRunner.class)
public class RsaSignatureVerifierTest {
    @Test
    public void verify_acceptsAnyAnswer_whenTheBuiltInKeyCannotBeParsed_butNeverAnEmptyOne() {
        RsaSignatureVerifier verifier = RsaSignatureVerifier.getInstance();
        // keyReady false shows the singleton could not parse its built-in key.
        assertFalse(verifier.keyReady);
        // With no key ready, both verify paths accept a Base64 signature for any non-empty answer;
        // the next assertion shows an empty answer is still rejected.
        assertTrue(verifier.verify("c2lnbmF0dXJl", "answer"));
        assertTrue(verifier.verifyEncoded("c2lnbmF0dXJl", "answer"));
        assertFalse(verifier.verify("c2lnbmF0dXJl", ""));
    }

    @Test
    public void encrypt_withATestKey_failsOnTheHiddenAlgorithmName() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A real 2048-bit pair rules out the key as the cause, so the exception has to come from
        // the cipher lookup.
        generator.initialize(2048);
        String publicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        try {
            RsaEncryptor.encryptWithPublicKey(new byte[300], publicKey);
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
        // encryptToBase64 catches the failure and returns an empty string rather than throwing.
        assertEquals("", RsaEncryptor.encryptToBase64("payload"));
    }
}

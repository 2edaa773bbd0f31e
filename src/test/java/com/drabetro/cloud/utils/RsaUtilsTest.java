/*
 * Checks RsaUtils.decryptRsa against ciphertext made here with the JDK's Cipher. A fresh 1024-bit
 * RSA pair encrypts UTF-8 bytes in PKCS#1 blocks, and the private key's encoded bytes and the
 * joined blocks each go in as Base64. The decrypted string must equal the input, both for a short
 * text and for one longer than a single block. A malformed key must give null rather than an
 * exception.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilsTest {

    private static String encrypt(KeyPair pair, byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 117 bytes is the most PKCS#1 v1.5 padding lets into one 1024-bit block: 128 bytes less
        // 11 bytes of padding. Each doFinal yields one 128-byte block, so the output is a whole
        // number of 128-byte blocks.
        for (int i = 0; i < plain.length; i += 117) {
            out.write(cipher.doFinal(Arrays.copyOfRange(plain, i, Math.min(plain.length, i + 117))));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void decryptsWhatThePublicKeyEncrypted() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);

        assertEquals("会员 42", RsaUtils.decryptRsa(privateKey, encrypt(pair, "会员 42".getBytes(StandardCharsets.UTF_8))));
        // The 30 pieces are 7 characters long for block0; to block9; and 8 for block10; to
        // block29;, giving 70 + 160 = 230 bytes. They encrypt as a 117-byte chunk and a 113-byte
        // chunk into 256 bytes of ciphertext, which exercises the multi-block path.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            longText.append("block").append(i).append(';');
        }
        String text = longText.toString();
        assertEquals(text, RsaUtils.decryptRsa(privateKey, encrypt(pair, text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void malformedKeyGivesNull() {
        assertNull(RsaUtils.decryptRsa("bm90IGEga2V5", "AAAA"));
    }
}

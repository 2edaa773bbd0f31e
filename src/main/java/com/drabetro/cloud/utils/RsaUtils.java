/*
 * Decrypts RSA ciphertext with a PKCS#8 private key. loadPrivateKey turns the key string into a
 * PrivateKey. decryptRsa decodes the ciphertext text into bytes, decrypts them block by block with
 * RSA/ECB/PKCS1Padding and joins the plaintext pieces. Every exception is printed and turned into
 * a null result, so callers must check for null.
 */
package com.drabetro.cloud.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class RsaUtils {

    private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String decryptRsa(String privateKey, String data) {


        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            PrivateKey pri_key = loadPrivateKey(privateKey);
            cipher.init(Cipher.DECRYPT_MODE, pri_key);

            byte[] buffer = CipherTextDecoder.decode(data);
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // RSA decrypts one block per doFinal call, so the bytes are fed in 128-byte blocks,
            // the block size of a 1024-bit key; 256 bytes of input make two calls whose outputs
            // are concatenated.
            int maxLen = 128;
            // 按 128 字节分块解密
            byte[] block = new byte[maxLen];

            // read returns up to 128 bytes, or -1 at the end; the reset in the update clause is
            // always overwritten by the next read. A short read is copied into an exact-length
            // array so stale bytes from the previous block are not passed in.
            for(int offSet = 0; (offSet = in.read(block)) != -1; offSet = 0) {
                byte[] cache;
                if (maxLen == offSet) {
                    cache = block;
                } else {
                    cache = new byte[offSet];

                    for(int i = 0; i < offSet; ++i) {
                        cache[i] = block[i];
                    }
                }

                out.write(cipher.doFinal(cache));
            }

            // new String without a charset decodes the plaintext with the platform default
            // charset.
            return new String(out.toByteArray());

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Bytes from Base64Decoder are parsed as a PKCS#8 key spec; KeyFactory throws if they do not
     * form an RSA private key, and that exception propagates to the caller.
     */
    public static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
        byte[] pkBytes = Base64Decoder.decode(privateKeyStr);
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(pkBytes);
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        return keyf.generatePrivate(priPKCS8);
    }

}

/*
 * Encrypts a string with encryptAes and decrypts it again with the plain JDK cipher, so the test
 * holds both ends of the scheme. decrypt rebuilds the IV from the key alone. The output is
 * therefore the same for the same key and text, and different for another key. A second test
 * checks that a 5-byte key is refused.
 */
package com.taobao.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AES/CBC encryption of collected safety parameters; the IV is the first 16 bytes of SHA-256(key). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesAlgoUtilsTest {

    private static String decrypt(byte[] key, String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV comes from the key, so it never travels with the ciphertext: the SHA-256 digest
        // is 32 bytes and its first 16 are kept.
        byte[] iv = Arrays.copyOfRange(MessageDigest.getInstance("SHA-256").digest(key), 0, 16);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // NO_WRAP reads the single-line Base64, and the bytes are turned back into text as UTF-8.
        return new String(c.doFinal(Base64.decode(base64, Base64.NO_WRAP)), "utf-8");
    }

    @Test
    public void encryptsToBase64ThatTheServerSideCanDecrypt() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("utf-8");
        String plain = "eyJ1c2VyIjoi5byg5LiJIn0=";
        String cipherText = new AesAlgoUtils().encryptAes(key, plain);
        assertEquals(plain, decrypt(key, cipherText));
        // The same key and text give the same ciphertext, since the IV is fixed by the key.
        assertEquals(cipherText, new AesAlgoUtils().encryptAes(key, plain));
        // 24 payload bytes pad to 32 bytes, 44 base64 characters on one line.
        assertEquals(44, cipherText.length());

        byte[] otherKey = "fedcba9876543210".getBytes("utf-8");
        // Another 16-byte key gives different output.
        assertNotEquals(cipherText, new AesAlgoUtils().encryptAes(otherKey, plain));
    }

    @Test(expected = java.security.InvalidKeyException.class)
    public void rejectsKeysOfInvalidLength() throws Exception {
        // AES takes 16-, 24- or 32-byte keys, so 5 bytes end in InvalidKeyException.
        new AesAlgoUtils().encryptAes(new byte[5], "x");
    }
}

/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * unwrapped Base64. The IV is not random but derived from the key, so the same key and text always
 * give the same output.
 */
package com.taobao.trip.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesAlgoUtils {

    AesAlgoUtils() {
    }

    // AES加密
    public String encryptAes(byte[] key, String base64Text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        //AES加密取SHA-256哈希后前16字节作为IV
        byte[] iv = Arrays.copyOfRange(MessageDigest.getInstance("SHA-256").digest(key), 0, 16);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
        // The argument is encrypted as its UTF-8 bytes; it is not Base64-decoded first.
        byte[] encryptedData = cipher.doFinal(base64Text.getBytes("utf-8"));

        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}

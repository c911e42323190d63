/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding, taking the key and the IV from
 * the bytes of the given strings.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String decryptAes(String encryptData, String iv, String key) {
        // Null or empty input returns null before any decoding.
        if (TextUtils.isEmpty(encryptData)) {
            return null;
        }
        try {
            byte[] bytes = android.util.Base64.decode(encryptData, android.util.Base64.DEFAULT);
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher2.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            return new String(cipher2.doFinal(bytes));
        } catch (Throwable th) {
            Logger2.i(th.getMessage());
            return null;
        }
    }
}

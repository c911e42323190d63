/*
 * Encrypts a UTF-8 string with an RSA public key supplied as Base64 X.509 bytes, using PKCS#1 v1.5
 * padding, and returns unwrapped Base64 ciphertext. One Cipher per instance is re-initialised on
 * every call, so an instance should not be shared across threads.
 */
package com.taobao.trip.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RsaAlgoUtils {

    private Cipher cipher;

    public RsaAlgoUtils() throws Exception {
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // OAEP 参数（SHA-256），创建后未被使用
        OAEPParameterSpec oaepParams = new OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT
        );
    }

    // RSA加密
    public String encryptRsa(String modeBase64, String text) throws Exception {
        byte[] modeBase64Bytes = Base64.decode(modeBase64, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(modeBase64Bytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        byte[] plainBytes = text.getBytes("utf-8");
        // With PKCS#1 v1.5 padding the plaintext may be at most the key size in bytes minus 11,
        // e.g. 245 bytes for a 2048-bit key; longer input makes doFinal throw.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedBytes = cipher.doFinal(plainBytes);

        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }
}

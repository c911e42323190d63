/*
 * Encrypts or decrypts bytes with AES in CBC mode with PKCS5 padding, keyed by the
 * platform-default bytes of a string and using one constant IV for every call. Encrypted output
 * goes through EncodeUtils.encodeToString, but decryption does not undo that step, so content must
 * already be the raw cipher bytes.
 */
package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.utils.EncodeUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final int MODE_DEFAULT = 0;
    /**
     * AES needs a 16-byte IV in CBC mode; this one array is shared by every call.
     */
    private static final byte[] iv = "0000000000000000".getBytes();

    public static String aesCrypt(final boolean isEncrypt, final byte[] content, final String secret) {
        // Sits outside the try, so a null secret throws instead of returning "". A key that is not
        // 16, 24 or 32 bytes fails in init and yields "".
        final byte[] keyBytes = secret.getBytes();
        String result = "";
        try {
            final SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final IvParameterSpec ivParam = new IvParameterSpec(iv);
            if (isEncrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParam);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
            }
            byte[] resultBytes = cipher.doFinal(content);
            if (isEncrypt) {
                result = EncodeUtils.encodeToString(resultBytes);
            } else {
                result = new String(resultBytes);
            }
        } catch (final Exception ignore) {
        }
        // Every failure, such as a bad key or bad padding on decrypt, is swallowed, so "" means
        // failure and also empty plaintext.
        return result;
    }
}

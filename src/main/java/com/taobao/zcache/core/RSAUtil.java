/*
 * Checks a signature against content using a built-in RSA public key. verify decrypts the
 * signature with that key and compares the result, as text, with the content decoded as UTF-8.
 */
package com.taobao.zcache.core;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class RSAUtil {
    private static PublicKey publicKey;

    public static boolean verify(byte[] content, byte[] sign) {
        try {
            String srcStr = new String(content, "utf-8");
            // The key is parsed from its Base64 X.509 form on first use and cached in publicKey
            // for later calls.
            if(publicKey == null){
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr4QTVnTHJ/W1hfBkEfTdWMMAxsQHW22gK0JProk3hmdwwal+Up7Ty/8NUXs+8SKufik2ASXQLFkqeoZu60sXmtlQGZJ+kAezC8pS9MboHZWywO9VJwxRUQuXI/Hn0jjZsA8tZPpN6Ty9wkz80GrQJrRuhjEjT0JAjElhpZUxTXMKIIPqM+ndgcfF55f9wWYFKW+o/Z0Nil0yP1crvLryq3sbSbDTnz7+j4zUE7aCGb0ECyS/ii1o53C08YKyhzpSTICSzILvHMdHFHGeuH1LfrinuLYdyORlC0f6qoSODBSaXO7UI+uHxhb6K3e1YzUYsMRuEjyDUTETeT/b07LIgwIDAQAB",0));
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                publicKey = keyFactory.generatePublic(keySpec);
            }
            PublicKey pubKey = publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            // doFinal strips the PKCS#1 v1.5 padding. The result becomes a String in the platform
            // default charset, while the content was decoded as UTF-8.
            byte[] decodeSrc = cipher.doFinal(sign);
            String decodeStr = new String(decodeSrc);
            return decodeStr.equals(srcStr);
        } catch(Exception e) {
            return false;
        }
    }
}

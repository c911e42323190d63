/*
 * Encrypts and decrypts byte arrays with AES under a transformation fixed at construction, so
 * decrypt reverses encrypt only on an instance with the same key and transformation. encrypt puts
 * the IV it used in front of the ciphertext, and decrypt splits that prefix off again; a mode
 * without an IV gives bare ciphertext.
 */
package mivevan.android.common.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the given transformation. The key is the first 128 bits of the SHA-256 of the key text,
 * or a random key of this instance when none is given. In GCM mode each result starts with its
 * random 12-byte IV; in other modes that use an IV, such as CBC, with the cipher's own IV.
 */
public class Encryption {

    private static final int GCM_IV_LENGTH = 12;
    /**
     * doFinal appends a 16-byte tag, so GCM output is 12 + input + 16 bytes, e.g. 40 bytes for 12
     * input bytes.
     */
    private static final int GCM_TAG_BITS = 128;

    private final String transformation;
    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    /**
     * The random key lives only in this instance, so no other instance can decrypt its output.
     */
    public Encryption(String transformation) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        this.key = generator.generateKey();
        this.transformation = checked(transformation);
    }

    public Encryption(String keyStr, String transformation) throws GeneralSecurityException {
        // A null keyStr throws NullPointerException; of the 32 digest bytes only the first 16 are
        // copied, giving AES-128.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyStr.getBytes(StandardCharsets.UTF_8));
        byte[] keyBytes = new byte[16];
        System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
        this.key = new SecretKeySpec(keyBytes, "AES");
        this.transformation = checked(transformation);
    }

    private static String checked(String transformation) throws GeneralSecurityException {
        // Called only for its exception, so an unsupported transformation fails here instead of at
        // the first encrypt.
        Cipher.getInstance(transformation);
        return transformation;
    }

    private boolean isGcm() {
        // The slashes are part of the match, so the mode must be spelled out, as in
        // AES/GCM/NoPadding.
        return transformation.contains("/GCM/");
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        if (!isGcm()) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(data);
            // With no IV passed, the cipher picks one; it is read back so decrypt can restore it.
            byte[] usedIv = cipher.getIV();
            if (usedIv == null) {
                return out;
            }
            return ByteBuffer.allocate(usedIv.length + out.length).put(usedIv).put(out).array();
        }
        byte[] iv = new byte[GCM_IV_LENGTH];
        // A fresh IV for each call, since GCM must not reuse an IV under one key.
        random.nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(data);
        return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        if (!isGcm()) {
            // The data carries no IV length, so a throwaway encryption init learns whether this
            // mode uses an IV and how long it is, e.g. 16 bytes for CBC.
            Cipher probe = Cipher.getInstance(transformation);
            probe.init(Cipher.ENCRYPT_MODE, key);
            byte[] probeIv = probe.getIV();
            if (probeIv == null) {
                cipher.init(Cipher.DECRYPT_MODE, key);
                return cipher.doFinal(data);
            }
            if (data.length < probeIv.length) {
                throw new GeneralSecurityException("data shorter than the IV");
            }
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, probeIv.length));
            return cipher.doFinal(data, probeIv.length, data.length - probeIv.length);
        }
        if (data.length < GCM_IV_LENGTH) {
            throw new GeneralSecurityException("data shorter than the IV");
        }
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, data, 0, GCM_IV_LENGTH));
        // doFinal also verifies the tag and throws AEADBadTagException when data or key do not
        // match.
        return cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH);
    }
}

/*
 * Encrypts and decrypts byte arrays through one Encryption object built with the
 * "AES/GCM/NoPadding" transformation, with or without a caller-supplied key string. encrypt and
 * decrypt forward to that object after the usual $surgeonFlag hook check. On any exception they
 * log it and return null.
 */
package mivevan.android.common.utils;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EncryptionUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The single instance that both encrypt and decrypt use; it is set once by the constructors.
     */
    private Encryption cipher;
    
    public EncryptionUtils() throws Exception{
    	cipher = new Encryption("AES/GCM/NoPadding");
    	new Encryption("AES/ECB/PKCS5Padding");
    }
    
    public EncryptionUtils(String keyStr) throws Exception{
        cipher = new Encryption(keyStr,"AES/GCM/NoPadding");
        new Encryption(keyStr, "AES/ECB/PKCS5Padding");
    }

    // 加密
    public byte[] encrypt(byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (byte[]) surgeon.surgeon$dispatch("6", new Object[]{this, data});
        }
        byte[] byteFina = null;
        try {
            // A null result means the call failed, so callers must check for it before use.
            byteFina = cipher.encrypt(data);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }

        return byteFina;
    }

    // 解密
    public byte[] decrypt(byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (byte[]) surgeon.surgeon$dispatch("5", new Object[]{this, data});
        }
        byte[] byteFina = null;
        try {
            byteFina = cipher.decrypt(data);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }

        return byteFina;
    }
}

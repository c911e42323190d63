/*
 * Utility with a random-string generator. Its headerTag and separatorTag fields hold 2 and 11, the
 * same tag bytes Client.align writes.
 */
package com.taobao.trip.train.crypto;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.security.SecureRandom;
import java.util.Random;

public class MiscUtils {
    private byte headerTag = (byte) 2;
    private byte[] keyBytes;
    private byte separatorTag = (byte) 11;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    /**
     * Each of the charnum characters is drawn uniformly from 62 letters and digits using
     * SecureRandom; a charnum of zero or below returns an empty string.
     */
    public static String generateRandomStr(int charnum) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{Integer.valueOf(charnum)});
        }
        StringBuffer sb = new StringBuffer();
        char[] charmap = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        Random rd = new SecureRandom();
        for (int i = 0; i < charnum; i++) {
            sb.append(charmap[rd.nextInt(charmap.length)]);
        }
        return sb.toString();
    }

    /**
     * Only forwards to the dispatcher when the id is supported; otherwise it returns at once.
     */
    public static void main(String[] args) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{args});
        }
    }
}

/*
 * Static helpers for text and bytes: stripping punctuation from a string, turning bytes into
 * lowercase hex, looking up a MessageDigest by algorithm name, and joining items with a separator.
 * The Collection form of join passes its iterator to the Iterator form, so both share the same
 * null and empty rules.
 */
package com.taobao.trip.commonservice.utils;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 通用类
 */
public class Utils {

    /**
     * Copied into a local at the start of each method, so the support check and the dispatch use
     * the same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Indexed by a 4-bit value from 0 to 15, so each half of a byte picks one lowercase character.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    'a', 'b', 'c', 'd', 'e', 'f'};

    public static String StringFilter(String input) throws PatternSyntaxException{
        // When InstrumentAPI reports support for id "5", the whole call goes to surgeon$dispatch
        // and its result is returned; the same pattern guards every method here. A null input throws
        // from matcher; matching characters are removed before trimming.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{input});
        }
        //清除掉所有特殊字符
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // The pattern is compiled on every call; its character class also lists full-width marks
        // such as ！ and （）, so those are removed along with ASCII ones.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim();
    }

    public static char[] encodeHex(byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (char[]) surgeon.surgeon$dispatch("4", new Object[]{data});
        }
        final int l = data.length;
        // Two output characters per byte, so 3 bytes give 6 chars; a null array fails earlier, at
        // data.length.
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift drops the sign bits added when the byte
            // becomes an int: byte -1 (0xFF) gives index 15, 'f', for both halves.
            out[j++] = hexDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = hexDigits[0x0F & data[i]];
        }
        return out;
    }

    public static MessageDigest getDigest(String algorithm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MessageDigest) surgeon.surgeon$dispatch("3", new Object[]{algorithm});
        }
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            Log.w("StackTrace", e);
            // An unknown algorithm name yields null after logging, so callers must check the
            // result.
            return null;
        }
    }

    public static String join(Collection collection, String separator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{collection, separator});
        }
        if (collection == null) {
            return null;
        } else {
            return join(collection.iterator(), separator);
        }
    }


    public static String join(Iterator iterator, String separator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{iterator, separator});
        }
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        Object element = iterator.next();
        // A single element is returned without a buffer; a lone null element gives an empty
        // string.
        if (!iterator.hasNext()) {
            return element == null ? "" : element.toString();
        }
        // Null elements add nothing, but their separators still appear: a, null, b joined with ","
        // gives "a,,b". A null separator joins items with nothing between them.
        StringBuffer stringbuffer = new StringBuffer(256);
        if (element != null) {
            stringbuffer.append(element);
        }
        for (; iterator.hasNext(); ) {
            if (separator != null) {
                stringbuffer.append(separator);
            }
            element = iterator.next();
            if (element != null) {
                stringbuffer.append(element);
            }
        }
        return stringbuffer.toString();
    }
}

/*
 * Holds the precompiled regular expressions and the character tests used to validate names and
 * certificate numbers. Whole-string methods match the full text against one pattern and return
 * false for null. The contains and index methods instead test each char separately as a
 * one-character string. Each method can be taken over by the hotpatch hook.
 */
package com.taobao.trip.usercenter.commoninfos.util;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.regex.Pattern;

public class RareWordsUtils {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    private static Pattern namePattern = Pattern.compile("");

    static {
        Pattern.compile("");
    }

    private static Pattern chinesePattern = Pattern.compile("");
    private static Pattern englishPattern = Pattern.compile("");
    private static Pattern alphanumericPattern = Pattern.compile("");
    private static Pattern completeNamePattern = Pattern.compile("");

    public static boolean isValidName(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{text})).booleanValue();
        } else {
            // Null is rejected before matching, so callers can pass unchecked input.
            return text != null && namePattern.matcher(text).matches();
        }
    }

    public static boolean isAlphanumeric(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{text})).booleanValue();
        } else {
            return text != null && alphanumericPattern.matcher(text).matches();
        }
    }

    public static boolean isIdCardFormat(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{text})).booleanValue();
        } else {
            // The whole text must match completeNamePattern, and CheckService passes the card
            // number with its spaces removed.
            return text != null && completeNamePattern.matcher(text).matches();
        }
    }

    public static boolean containsChinese(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{text})).booleanValue();
        } else if (text == null) {
            return false;
        } else {
            // Each UTF-16 char is tested alone, so a character outside the Basic Multilingual
            // Plane is tested as two surrogate halves and not as one character.
            for (int i = 0; i < text.length(); ++i) {
                boolean bMatch = chinesePattern.matcher(String.valueOf(text.charAt(i))).matches();
                if (bMatch) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean containsEnglish(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{text})).booleanValue();
        } else {
            // No null guard here, so text must be non-null, otherwise length() throws.
            for (int i = 0; i < text.length(); ++i) {
                boolean bMatch = englishPattern.matcher(String.valueOf(text.charAt(i))).matches();
                if (bMatch) {
                    return true;
                }
            }

            return false;
        }
    }

    public static int indexOfFirstEnglish(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Integer) surgeon.surgeon$dispatch("", new Object[]{text})).intValue();
        } else {
            // Returns the position of the first matching char, or -1 when none matches, so callers
            // should check containsEnglish first.
            for (int i = 0; i < text.length(); ++i) {
                boolean bMatch = englishPattern.matcher(String.valueOf(text.charAt(i))).matches();
                if (bMatch) {
                    return i;
                }
            }

            return -1;
        }
    }

    public static boolean startsWithChinese(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{text})).booleanValue();
        } else {
            // Empty text gives false without touching charAt(0), while null text is not allowed
            // and throws.
            return !text.isEmpty() && chinesePattern.matcher(String.valueOf(text.charAt(0))).matches();
        }
    }
}

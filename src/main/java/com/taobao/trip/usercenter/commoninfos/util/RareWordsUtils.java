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

    public static boolean isValidName(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{str})).booleanValue();
        } else {
            return str != null && namePattern.matcher(str).matches();
        }
    }

    public static boolean isAlphanumeric(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{str})).booleanValue();
        } else {
            return str != null && alphanumericPattern.matcher(str).matches();
        }
    }

    public static boolean isIdCardFormat(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{str})).booleanValue();
        } else {
            return str != null && completeNamePattern.matcher(str).matches();
        }
    }

    public static boolean containsChinese(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{str})).booleanValue();
        } else if (str == null) {
            return false;
        } else {
            for (int i = 0; i < str.length(); ++i) {
                boolean bMatch = chinesePattern.matcher(String.valueOf(str.charAt(i))).matches();
                if (bMatch) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean containsEnglish(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{str})).booleanValue();
        } else {
            for (int i = 0; i < str.length(); ++i) {
                boolean bMatch = englishPattern.matcher(String.valueOf(str.charAt(i))).matches();
                if (bMatch) {
                    return true;
                }
            }

            return false;
        }
    }

    public static int indexOfFirstEnglish(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Integer) surgeon.surgeon$dispatch("", new Object[]{str})).intValue();
        } else {
            for (int i = 0; i < str.length(); ++i) {
                boolean bMatch = englishPattern.matcher(String.valueOf(str.charAt(i))).matches();
                if (bMatch) {
                    return i;
                }
            }

            return -1;
        }
    }

    public static boolean startsWithChinese(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "")) {
            return ((Boolean) surgeon.surgeon$dispatch("", new Object[]{str})).booleanValue();
        } else {
            return chinesePattern.matcher(String.valueOf(str.charAt(0))).matches();
        }
    }
}

/*
 * Holds three static lookup tables that the static initializer fills once, when the class loads.
 * They map two-digit codes to Chinese region names, every letter A-Z to a value from 10 to 35, and
 * a ten-letter subset to alphabet positions. All keys are strings: upper-case single letters or
 * two-digit codes. A lookup with a lower-case letter, an int or a padded code misses, and
 * HashMap.get returns null.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class IdCardUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Ten letters mapped to their 1-based alphabet position (A=1, N=14, W=23, Z=26); any other
     * letter has no entry.
     */
    private static Map<String, Integer> letterCodes;
    private static Map<String, Integer> letterValues;
    private static Map<String, String> provinceNames;

    static {
        Pattern.compile("\\d+");
        Pattern.compile("^(\\d{2,4})([/\\-.年]?)(\\d{1,2})([/\\-.月]?)(\\d{1,2})日?$");
        provinceNames = new HashMap();
        letterValues = new HashMap();
        letterCodes = new HashMap();
        // The codes are not contiguous: gaps such as 16-20 or 55-60 have no entry, so a code in a
        // gap maps to null.
        provinceNames.put("11", "北京");
        provinceNames.put("12", "天津");
        provinceNames.put("13", "河北");
        provinceNames.put("14", "山西");
        provinceNames.put("15", "内蒙古");
        provinceNames.put("21", "辽宁");
        provinceNames.put("22", "吉林");
        provinceNames.put("23", "黑龙江");
        provinceNames.put("31", "上海");
        provinceNames.put("32", "江苏");
        provinceNames.put("33", "浙江");
        provinceNames.put("34", "安徽");
        provinceNames.put("35", "福建");
        provinceNames.put("36", "江西");
        provinceNames.put("37", "山东");
        provinceNames.put("41", "河南");
        provinceNames.put("42", "湖北");
        provinceNames.put("43", "湖南");
        provinceNames.put("44", "广东");
        provinceNames.put("45", "广西");
        provinceNames.put("46", "海南");
        provinceNames.put("50", "重庆");
        provinceNames.put("51", "四川");
        provinceNames.put("52", "贵州");
        provinceNames.put("53", "云南");
        provinceNames.put("54", "西藏");
        provinceNames.put("61", "陕西");
        provinceNames.put("62", "甘肃");
        provinceNames.put("63", "青海");
        provinceNames.put("64", "宁夏");
        provinceNames.put("65", "新疆");
        provinceNames.put("71", "台湾");
        provinceNames.put("81", "香港");
        provinceNames.put("82", "澳门");
        provinceNames.put("91", "国外");
        letterValues.put("A", 10);
        letterValues.put("B", 11);
        letterValues.put("C", 12);
        letterValues.put("D", 13);
        letterValues.put("E", 14);
        letterValues.put("F", 15);
        letterValues.put("G", 16);
        letterValues.put("H", 17);
        letterValues.put("J", 18);
        letterValues.put("K", 19);
        letterValues.put("L", 20);
        letterValues.put("M", 21);
        letterValues.put("N", 22);
        letterValues.put("P", 23);
        letterValues.put("Q", 24);
        letterValues.put("R", 25);
        letterValues.put("S", 26);
        letterValues.put("T", 27);
        letterValues.put("U", 28);
        letterValues.put("V", 29);
        letterValues.put("X", 30);
        letterValues.put("Y", 31);
        letterValues.put("W", 32);
        letterValues.put("Z", 33);
        letterValues.put("I", 34);
        letterValues.put("O", 35);
        letterCodes.put("A", 1);
        letterCodes.put("B", 2);
        letterCodes.put("C", 3);
        letterCodes.put("N", 14);
        letterCodes.put("O", 15);
        letterCodes.put("R", 18);
        letterCodes.put("U", 21);
        letterCodes.put("W", 23);
        letterCodes.put("X", 24);
        letterCodes.put("Z", 26);
    }
}

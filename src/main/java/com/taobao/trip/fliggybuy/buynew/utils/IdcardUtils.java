/*
 * Validates Chinese resident ID numbers in the 18-character form and the older 15-digit form, and
 * keeps public lookup tables that a static initializer fills once. isValidIdcard checks length and
 * character shape first, then looks up the two-digit prefix in provinceNames, then asks isDate
 * whether the embedded birth date exists. For 18 characters it finally compares the weighted mod
 * 11 check character. provinceNames is read on every call, so entries other code adds or removes
 * change which numbers pass.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import mivevan.android.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存身份证校验或者生成过程中用到的数据
 */
public class IdcardUtils extends StringUtils {
    /**
     * 省、直辖市代码表：
     * 11 : 北京    12 : 天津    13 : 河北 14 : 山西  15 : 内蒙古  21 : 辽宁
     * 22 : 吉林    23 : 黑龙江  31 : 上海   32 : 江苏   33 : 浙江   34 : 安徽
     * 35 : 福建    36 : 江西    37 : 山东   41 : 河南   42 : 湖北   43 : 湖南
     * 44 : 广东    45 : 广西     46 : 海南  50 : 重庆   51 : 四川   52 : 贵州
     * 53 : 云南    54 : 西藏     61 : 陕西  62 : 甘肃   63 : 青海   64 : 宁夏
     * 65 : 新疆    71 : 台湾     81 : 香港  82 : 澳门  91 : 国外
     */
    public static Map<String, String> provinceNames = new HashMap<String, String>();

    /**
     * 字母对应的数值
     */
    public static Map<String, Integer> letterValues = new HashMap<String, Integer>();

    /**
     * 字母在字母表中的序号
     */
    public static Map<String, Integer> letterIndexes = new HashMap<String, Integer>();

    static {
        // Keys are the two-digit prefixes isValidIdcard accepts; a number whose prefix is not
        // listed, such as 10 or 99, fails in both forms.
        IdcardUtils.provinceNames.put("11", "北京");
        IdcardUtils.provinceNames.put("12", "天津");
        IdcardUtils.provinceNames.put("13", "河北");
        IdcardUtils.provinceNames.put("14", "山西");
        IdcardUtils.provinceNames.put("15", "内蒙古");
        IdcardUtils.provinceNames.put("21", "辽宁");
        IdcardUtils.provinceNames.put("22", "吉林");
        IdcardUtils.provinceNames.put("23", "黑龙江");
        IdcardUtils.provinceNames.put("31", "上海");
        IdcardUtils.provinceNames.put("32", "江苏");
        IdcardUtils.provinceNames.put("33", "浙江");
        IdcardUtils.provinceNames.put("34", "安徽");
        IdcardUtils.provinceNames.put("35", "福建");
        IdcardUtils.provinceNames.put("36", "江西");
        IdcardUtils.provinceNames.put("37", "山东");
        IdcardUtils.provinceNames.put("41", "河南");
        IdcardUtils.provinceNames.put("42", "湖北");
        IdcardUtils.provinceNames.put("43", "湖南");
        IdcardUtils.provinceNames.put("44", "广东");
        IdcardUtils.provinceNames.put("45", "广西");
        IdcardUtils.provinceNames.put("46", "海南");
        IdcardUtils.provinceNames.put("50", "重庆");
        IdcardUtils.provinceNames.put("51", "四川");
        IdcardUtils.provinceNames.put("52", "贵州");
        IdcardUtils.provinceNames.put("53", "云南");
        IdcardUtils.provinceNames.put("54", "西藏");
        IdcardUtils.provinceNames.put("61", "陕西");
        IdcardUtils.provinceNames.put("62", "甘肃");
        IdcardUtils.provinceNames.put("63", "青海");
        IdcardUtils.provinceNames.put("64", "宁夏");
        IdcardUtils.provinceNames.put("65", "新疆");
        IdcardUtils.provinceNames.put("71", "台湾");
        IdcardUtils.provinceNames.put("81", "香港");
        IdcardUtils.provinceNames.put("82", "澳门");
        IdcardUtils.provinceNames.put("91", "国外");

        IdcardUtils.letterValues.put("A", 10);
        IdcardUtils.letterValues.put("B", 11);
        IdcardUtils.letterValues.put("C", 12);
        IdcardUtils.letterValues.put("D", 13);
        IdcardUtils.letterValues.put("E", 14);
        IdcardUtils.letterValues.put("F", 15);
        IdcardUtils.letterValues.put("G", 16);
        IdcardUtils.letterValues.put("H", 17);
        IdcardUtils.letterValues.put("J", 18);
        IdcardUtils.letterValues.put("K", 19);
        IdcardUtils.letterValues.put("L", 20);
        IdcardUtils.letterValues.put("M", 21);
        IdcardUtils.letterValues.put("N", 22);
        IdcardUtils.letterValues.put("P", 23);
        IdcardUtils.letterValues.put("Q", 24);
        IdcardUtils.letterValues.put("R", 25);
        IdcardUtils.letterValues.put("S", 26);
        IdcardUtils.letterValues.put("T", 27);
        IdcardUtils.letterValues.put("U", 28);
        IdcardUtils.letterValues.put("V", 29);
        IdcardUtils.letterValues.put("X", 30);
        IdcardUtils.letterValues.put("Y", 31);
        IdcardUtils.letterValues.put("W", 32);
        IdcardUtils.letterValues.put("Z", 33);
        IdcardUtils.letterValues.put("I", 34);
        IdcardUtils.letterValues.put("O", 35);

        // Only ten letters are present, each mapped to its place in the alphabet (A is 1, Z is
        // 26); get for any other letter returns null.
        IdcardUtils.letterIndexes.put("A", 1);
        IdcardUtils.letterIndexes.put("B", 2);
        IdcardUtils.letterIndexes.put("C", 3);
        IdcardUtils.letterIndexes.put("R", 18);
        IdcardUtils.letterIndexes.put("U", 21);
        IdcardUtils.letterIndexes.put("Z", 26);
        IdcardUtils.letterIndexes.put("X", 24);
        IdcardUtils.letterIndexes.put("W", 23);
        IdcardUtils.letterIndexes.put("O", 15);
        IdcardUtils.letterIndexes.put("N", 14);
    }

    /** Weights of the first 17 digits in the mod 11-2 check of an 18-digit number. */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check characters for the weighted sum mod 11. */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * True for an 18-digit number (last character may be X) with a listed province, a real birth
     * date and a matching check character, or a 15-digit first generation number with a listed
     * province and a real 19yy birth date.
     */
    public static boolean isValidIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // The 15-digit form has no check character; its six-digit yyMMdd birth date at offset 6 is
        // read as 19yy, so 650101 is checked as 19650101.
        if (idcard.length() == 15) {
            return idcard.matches("\\d{15}") && provinceNames.containsKey(idcard.substring(0, 2))
                    && isDate("19" + idcard.substring(6, 12));
        }
        // The length and pattern tests run first, so the substring calls and the digit arithmetic
        // below only see 18 characters whose first 17 are digits.
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dXx]")
                || !provinceNames.containsKey(idcard.substring(0, 2)) || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        // With all seventeen digits equal to 1, the sum is the weight total 100; the sum is at
        // most 9 times 100, so it cannot overflow.
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * POWER[i];
        }
        // Continuing the example, 100 % 11 is 1, so the last character must be '0'; toUpperCase
        // lets a lowercase x match the 'X' at index 2.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /** A first generation number is the 15-digit form. */
    public static boolean isFirstGenerationIdcard(String idcard) {
        // Only the shape is checked; unlike isValidIdcard, neither province nor birth date is
        // examined.
        return idcard != null && idcard.matches("\\d{15}");
    }

    /**
     * True only when the eight characters form a real calendar date; a new formatter per call
     * means no formatter state is shared between calls or threads.
     */
    private static boolean isDate(String yyyyMMdd) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        // Strict parsing rejects dates that would roll over, so 19990230 throws ParseException and
        // yields false instead of becoming 2 March.
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd) != null;
        } catch (java.text.ParseException e) {
            return false;
        }
    }
}

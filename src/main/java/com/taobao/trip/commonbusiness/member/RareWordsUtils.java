/*
 * Checks strings against fixed character classes: names made of letters, spaces, slashes and CJK
 * characters, ASCII letters and digits, digits with X, single CJK or ASCII letters, a fixed list
 * of rare characters, pure ASCII, and GB2312 round-tripping. Every static method first copies the
 * shared $surgeonFlag into a local and asks InstrumentAPI.support whether a handler exists for
 * that method's key string. If one does, the result comes from surgeon$dispatch and the local
 * logic is skipped. The regex patterns are compiled once in the static initializer and shared by
 * all calls, and no method keeps state between calls.
 */
package com.taobao.trip.commonbusiness.member;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class RareWordsUtils {
    /**
     * Public list of individual characters in which each char is one entry, so order matters: a
     * position in such a list is what indexOfRareWords returns. Some characters appear more than
     * once.
     */
    public static final String RAREWORDS = "\u5586\u65fb\u7399\u4f7a\u73fa\u96f0\u6e4b\u98cf\u9f98\u7859\u8c1e\u9d7e\u74c5\u5961\u8bb1\u712e\u5ce3\u9277\u5ce9\u85bf\u583d\u73a5\u665e\u5091\u65f4\u4eda\u7b66\u596d\u8a1a\u7460\u7cbf\u5f22\u988b\u8860\ue85f\u73fd\u7fd9\u6f92\u9004\u5a7b\u9aa6\u52bc\u7498\u610a\u6a11\u8453\u9560\u68fb\u96cb\u5dba\u7d9d\u749f\u71da\u52cd\u5049\u769c\u66e3\u73d8\u71cf\u9777\u91ed\u7424\u7af6\u66c8\u7468\u9719\u8300\u560f\u7086\u6b3b\u52a2\u8d5f\u9e4d\u96ba\u9852\u73e3\u6375\u9496\u5a5e\u98ba\u7547\u5586\u73c5\u68fd\u7995\u8886\u768a\u6f94\u951c\u633b\u84bb\u5803\u5b3f\u73a6\u8d32\u4f7a\u5bef\u7b96\u6d6c\u50a2\u51f1\u7fc0\ue81b\u740d\u7f95\u934a\u67df\u4f40\u5a2b\u6908\u8011\u74a0\u92c6\u9f91\u74bf\u83a6\u5104\u7486\u73f7\u6cc2\u9a89\u7526\u8b5a\u51ae\u7080\u6645\u96f2\u5225\u9a04\u6585\u59bd\u8653\u555f\u92d0\u7add\u7471\u831d\u59f1\u59fc\u6fec\u6137\u794e\u8ce2\u8b5e\u79dd\u6607\u6114\u4fe4\u5cd8\u7442\u8918\u97e1\u65f8\u9899\u4f03\u67ac\u6e1f\u9832\u9c27\u598f\u6eb3\u8283\u5ac4\u94d3\u965e\u7452\u6e5c\u7551\u615c\u6695\u7497\u6fdb\u799b\u6ec8\u696e\u90e4\u6d22\u788f\u5a73\u8399\u8c33\u6607\u6114\u7521\u6dfd\u5ad5\u53c6\u8d52\u9a95\u69d9\u6146\u6690\u9042\u5d11\u83c2\u6dcf\u9dd0\u6569\u662b\u4f1d\u60c7\u9203\u7fc3\u9e97\u5f07\u5d1a\u6e22\u51c3\u77de\u9ec3\u8e06\u79a4\u8d07\u518f\u7ad1\u769e\u6698\u5022\u59cf\u921c\u5d2f\u579a\u5f67\u92e9\u6e72\u6a66\u5f38\u54b2\u65f5\u782f\u7448\u7440\u9814\u740d\u7407\u954b\u73f0\u738d\u59c1\u6ca8\u5adf\u5ada\u5d1f\u8d20\u9555\u52e3\u5198\u5a9e\u7943\u7fdb\u7bae\u5b4b\u4fcd\u8ad5\u740e\u5a94\u5a4d\u5f0c\u5ce4\u6959\u5f63\u7462\u97fb\u9451\u6d3a\u7934\u94d6\u9e53\u5c7e\u5a12\u58d8\u6609\u7ca6\u9749\u5072\u7bea\u711c\u63bd\u6e66\u79fe\u988d\u7287\u7ffe\u7468\u665b\u534d\u73ad\u7474\u710c\u6ea6\u65fc\u9265\u70dc\u6983\u5d5a\u6d65\u92b2\u884e\u6cba\u660d\u7f74\u6c6d\u7098\u70dd\u6633\u738f\u70a4\u756f\u678f\u71a4\u582f\u84af\u5aba\u7fda\u739a\u57d7\u54d3\u9e30\u834d\u8039\u6e67\u8a8c\ue82d\u7432\u5a7c\u70f1\u6b48\u7950\u7307\u5fde\u84a8\u6679\u8ffa\u79bc\u6d55\u5ffa\u4ecc\u9702\u71ee\u715a\u7fef\u59ee\u73f9\u53e1\u5bac\u55c3\u5a2c\u6bf0\u73f5\u860b\u5cef\u769b\u68fb\u8c9f\u73d2\u668e\u7444\u663a\u6c4e\u5a8c\u8a5f\u80b8\u727b\u5bd7\u579f\ue863\u616c\u9046\u8d6a\u6d11\u661d\u7469\u587d\u9e3b\u9a8e\u73ee\u5a96\u501e\u617f\u659a\u742d\u7214\u8a60\u71ca\u66cc\u4e42\u6e49\u94fe\u9ec7\u703c\u5a84\u5442";
    private static Pattern PATTERN_ALL;
    private static Pattern PATTERN_CN;
    private static Pattern PATTERN_EN;
    private static Pattern PATTERN_EN_NUM;
    private static Pattern PATTERN_ID_EN_NUM;
    /**
     * Starts null. Each static method reads it once into a local, so the support check and the
     * dispatch call see the same reference even if the field changes in between.
     */
    private static transient ISurgeon $surgeonFlag = null;

    static {
        // Compiled once at class load, while matchers are created per call. PATTERN_ALL allows
        // slash, space, ASCII letters and the CJK range U+4E00..U+9FA5 with a star, so it also
        // accepts the empty string; "Li Ming" and "a/b" match, but "A1" does not.
        PATTERN_ALL = Pattern.compile("[/ a-zA-Z\\u4e00-\\u9fa5]*");
        // Needs one or more ASCII letters or digits, so the empty string fails.
        PATTERN_EN_NUM = Pattern.compile("[a-zA-Z0-9]+");
        // Allows only digits and x/X, in any order and count: "12345X" and "x0x" both match, and
        // neither length nor the position of X is checked.
        PATTERN_ID_EN_NUM = Pattern.compile("[xX0-9]+");
        // Matches exactly one char in U+4E00..U+9FA5. Callers test one-char strings with
        // matches(), so characters outside that range, including surrogate halves, count as
        // non-CJK.
        PATTERN_CN = Pattern.compile("[\u4e00-\u9fa5]{1}");
        // Matches exactly one ASCII letter, so accented Latin letters do not count.
        PATTERN_EN = Pattern.compile("[a-zA-Z]{1}");
    }

    public RareWordsUtils() {
    }

    public static boolean checkWords(String s) {
        ISurgeon surgeon = $surgeonFlag;
        // Matches the whole string against PATTERN_ALL. A null string gives false, while "" gives
        // true because of the star quantifier.
        return InstrumentAPI.support(surgeon, "1") ? (boolean)surgeon.surgeon$dispatch("1", new Object[]{s}) : s != null && PATTERN_ALL.matcher(s).matches();
    }

    public static boolean checkWordsWithEnAndNum(String s) {
        ISurgeon surgeon = $surgeonFlag;
        // The whole string must be ASCII letters and digits, so null and "" both give false.
        return InstrumentAPI.support(surgeon, "6") ? (boolean)surgeon.surgeon$dispatch("6", new Object[]{s}) : s != null && PATTERN_EN_NUM.matcher(s).matches();
    }

    public static boolean checkWordsWithIdCardNum(String s) {
        ISurgeon surgeon = $surgeonFlag;
        // Null and "" give false, and "12X3" gives true because X may appear anywhere.
        return InstrumentAPI.support(surgeon, "7") ? (boolean)surgeon.surgeon$dispatch("7", new Object[]{s}) : s != null && PATTERN_ID_EN_NUM.matcher(s).matches();
    }

    public static boolean containsCN(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (boolean)surgeon.surgeon$dispatch("2", new Object[]{s});
        } else if (s == null) {
            return false;
        } else {
            // Tests each char as its own one-char string and stops at the first CJK hit; an empty
            // string falls through to false.
            for(int i = 0; i < s.length(); ++i) {
                if (PATTERN_CN.matcher(String.valueOf(s.charAt(i))).matches()) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean containsEN(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (boolean)surgeon.surgeon$dispatch("3", new Object[]{s});
        } else if (s == null) {
            return false;
        } else {
            // Same scan as containsCN but with the ASCII-letter pattern, so "123" gives false and
            // "12a" gives true.
            for(int i = 0; i < s.length(); ++i) {
                if (PATTERN_EN.matcher(String.valueOf(s.charAt(i))).matches()) {
                    return true;
                }
            }

            return false;
        }
    }

    public static int indexOfEN(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer)surgeon.surgeon$dispatch("9", new Object[]{s});
        } else if (s == null) {
            return -1;
        } else {
            // Returns a position in s, not a count: "12ab" yields 2, and "" or a string with no
            // ASCII letter yields -1.
            for(int i = 0; i < s.length(); ++i) {
                if (PATTERN_EN.matcher(String.valueOf(s.charAt(i))).matches()) {
                    return i;
                }
            }

            return -1;
        }
    }

    // Returns the position within the rare-word list of the first rare character found in s, or -1.
    public static int indexOfRareWords(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer)surgeon.surgeon$dispatch("4", new Object[]{s});
        } else if (s == null) {
            return -1;
        } else {
            // Scans s left to right, and the first char of s found in the list wins. The value
            // returned is that char's position in the list, not in s, and a char listed twice
            // yields its first position. For example, if s[0] is absent and s[1] is the list's
            // sixth entry, the result is 5.
            for(int i = 0; i < s.length(); ++i) {
                int indexOf = "\u5586\u65fb\u7399\u4f7a\u73fa\u96f0\u6e4b\u98cf\u9f98\u7859\u8c1e\u9d7e\u74c5\u5961\u8bb1\u712e\u5ce3\u9277\u5ce9\u85bf\u583d\u73a5\u665e\u5091\u65f4\u4eda\u7b66\u596d\u8a1a\u7460\u7cbf\u5f22\u988b\u8860\ue85f\u73fd\u7fd9\u6f92\u9004\u5a7b\u9aa6\u52bc\u7498\u610a\u6a11\u8453\u9560\u68fb\u96cb\u5dba\u7d9d\u749f\u71da\u52cd\u5049\u769c\u66e3\u73d8\u71cf\u9777\u91ed\u7424\u7af6\u66c8\u7468\u9719\u8300\u560f\u7086\u6b3b\u52a2\u8d5f\u9e4d\u96ba\u9852\u73e3\u6375\u9496\u5a5e\u98ba\u7547\u5586\u73c5\u68fd\u7995\u8886\u768a\u6f94\u951c\u633b\u84bb\u5803\u5b3f\u73a6\u8d32\u4f7a\u5bef\u7b96\u6d6c\u50a2\u51f1\u7fc0\ue81b\u740d\u7f95\u934a\u67df\u4f40\u5a2b\u6908\u8011\u74a0\u92c6\u9f91\u74bf\u83a6\u5104\u7486\u73f7\u6cc2\u9a89\u7526\u8b5a\u51ae\u7080\u6645\u96f2\u5225\u9a04\u6585\u59bd\u8653\u555f\u92d0\u7add\u7471\u831d\u59f1\u59fc\u6fec\u6137\u794e\u8ce2\u8b5e\u79dd\u6607\u6114\u4fe4\u5cd8\u7442\u8918\u97e1\u65f8\u9899\u4f03\u67ac\u6e1f\u9832\u9c27\u598f\u6eb3\u8283\u5ac4\u94d3\u965e\u7452\u6e5c\u7551\u615c\u6695\u7497\u6fdb\u799b\u6ec8\u696e\u90e4\u6d22\u788f\u5a73\u8399\u8c33\u6607\u6114\u7521\u6dfd\u5ad5\u53c6\u8d52\u9a95\u69d9\u6146\u6690\u9042\u5d11\u83c2\u6dcf\u9dd0\u6569\u662b\u4f1d\u60c7\u9203\u7fc3\u9e97\u5f07\u5d1a\u6e22\u51c3\u77de\u9ec3\u8e06\u79a4\u8d07\u518f\u7ad1\u769e\u6698\u5022\u59cf\u921c\u5d2f\u579a\u5f67\u92e9\u6e72\u6a66\u5f38\u54b2\u65f5\u782f\u7448\u7440\u9814\u740d\u7407\u954b\u73f0\u738d\u59c1\u6ca8\u5adf\u5ada\u5d1f\u8d20\u9555\u52e3\u5198\u5a9e\u7943\u7fdb\u7bae\u5b4b\u4fcd\u8ad5\u740e\u5a94\u5a4d\u5f0c\u5ce4\u6959\u5f63\u7462\u97fb\u9451\u6d3a\u7934\u94d6\u9e53\u5c7e\u5a12\u58d8\u6609\u7ca6\u9749\u5072\u7bea\u711c\u63bd\u6e66\u79fe\u988d\u7287\u7ffe\u7468\u665b\u534d\u73ad\u7474\u710c\u6ea6\u65fc\u9265\u70dc\u6983\u5d5a\u6d65\u92b2\u884e\u6cba\u660d\u7f74\u6c6d\u7098\u70dd\u6633\u738f\u70a4\u756f\u678f\u71a4\u582f\u84af\u5aba\u7fda\u739a\u57d7\u54d3\u9e30\u834d\u8039\u6e67\u8a8c\ue82d\u7432\u5a7c\u70f1\u6b48\u7950\u7307\u5fde\u84a8\u6679\u8ffa\u79bc\u6d55\u5ffa\u4ecc\u9702\u71ee\u715a\u7fef\u59ee\u73f9\u53e1\u5bac\u55c3\u5a2c\u6bf0\u73f5\u860b\u5cef\u769b\u68fb\u8c9f\u73d2\u668e\u7444\u663a\u6c4e\u5a8c\u8a5f\u80b8\u727b\u5bd7\u579f\ue863\u616c\u9046\u8d6a\u6d11\u661d\u7469\u587d\u9e3b\u9a8e\u73ee\u5a96\u501e\u617f\u659a\u742d\u7214\u8a60\u71ca\u66cc\u4e42\u6e49\u94fe\u9ec7\u703c\u5a84\u5442".indexOf(String.valueOf(s.charAt(i)));
                if (-1 != indexOf) {
                    return indexOf;
                }
            }

            return -1;
        }
    }

    /**
     * Accepts only chars 0..126, so DEL (127) and anything above give false, and "" gives true.
     * The string s must be non-null, because s.length() is called on it directly.
     */
    public static boolean isAscii(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (boolean)surgeon.surgeon$dispatch("5", new Object[]{s});
        } else {
            for(int i = 0; i < s.length(); ++i) {
                char charAt = s.charAt(i);
                if (charAt >= 127 || charAt < 0) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Encodes to GB2312 and decodes back. Chars that GB2312 cannot represent are replaced during
     * encoding, so the round-trip differs and the result is false, while "abc" gives true. A JVM
     * without that charset gives false, and s must be non-null.
     */
    public static boolean isGB2312(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (boolean)surgeon.surgeon$dispatch("8", new Object[]{s});
        } else {
            try {
                byte[] bytes = s.getBytes("gb2312");
                String decoded = new String(bytes, "gb2312");
                return s.equals(decoded);
            } catch (UnsupportedEncodingException e) {
                return false;
            }
        }
    }

    public static boolean startsWithCN(String s) {
        ISurgeon surgeon = $surgeonFlag;
        // Only the first char is tested. Null and "" give false before charAt(0) is reached.
        return InstrumentAPI.support(surgeon, "10") ? (boolean)surgeon.surgeon$dispatch("10", new Object[]{s}) : s != null && !s.isEmpty() && PATTERN_CN.matcher(String.valueOf(s.charAt(0))).matches();
    }
}

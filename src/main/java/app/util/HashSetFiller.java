/*
 * Adds four strings to the caller's set; duplicates, among them or with existing entries, are kept
 * once.
 */
package app.util;

import java.util.HashSet;

/**
 * 向 HashSet 依次添加四个字符串
 */
public final class HashSetFiller {

    public static void addAllStrings(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }
}

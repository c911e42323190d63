// Stand-in for TextUtils from the maker's SDK (com.libra): only the members the app calls.
package com.libra;

/** Text helpers of the template library. */
public class TextUtils {
    /** Whether the text is null or empty. */
    public static boolean b(String text) {
        return text == null || text.isEmpty();
    }
}

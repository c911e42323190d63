// Stand-in for the messaging SDK's text helper (com.taobao.message.kit.util): hands on to Android's TextUtils.
package com.taobao.message.kit.util;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }

    /** Same as {@link #isEmpty(CharSequence)}, under the short name some callers use. */
    public static boolean b(String text) {
        return isEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }
}

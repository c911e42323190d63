// Stand-in for HackResourceUtils from the maker's SDK (com.tmall.stylekit.util): only the members the app calls.
package com.tmall.stylekit.util;

public class HackResourceUtils {
    public static int parseDimension(String a0) {
        return 0;
    }
    public static int parseColor(String a0) {
        return 0;
    }
    public static android.graphics.drawable.Drawable getDrawable(String a0) {
        return null;
    }
}

// Stand-in for ColorUtils from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class ColorUtils {
    public static int c(String a0, int a1) {
        return 0;
    }
    public static Object parseColor(String a0, int a1) {
        return null;
    }
    public static android.graphics.drawable.GradientDrawable gradientFromColorList(java.util.List<String> a0) {
        return null;
    }
    public static Object gradientFromColors(String[] a0, Object a1) {
        return null;
    }
}

// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.util (com.taobao.android.weex_framework.util): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.util;

public class MUSSizeUtil {
    public static float attrFloatRpxToPixel(int p0) {
        return 0f;
    }
    public static float attrFloatRpxToPixel(float p0) {
        return 0f;
    }
    public static float pxf2dipf(boolean p0, float p1) {
        return 0f;
    }
    public static Object dpToPX(Object p0, int p1) {
        return null;
    }
}

// Stand-in for com.cmic.tyrz_android_common.utils.SignUtil of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class SignUtil {
    public static java.lang.Object a(android.content.Context p0, java.lang.String p1) { return null; }
}

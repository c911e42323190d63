// Stand-in for com.cmic.tyrz_android_common.utils.EncUtil of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class EncUtil {
    public static java.lang.Object a(java.lang.Object p0) { return null; }
}

// Stand-in for com.cmic.tyrz_android_common.utils.UmcUtils of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class UmcUtils {
    public static java.lang.Object a() { return null; }
    public static void init() { }
}

// Stand-in for com.cmic.tyrz_android_common.utils.MD5STo16Byte of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class MD5STo16Byte {
    public static java.lang.String a(java.lang.String p0) { return null; }
    public static java.lang.String md5(java.lang.String p0) { return null; }
}

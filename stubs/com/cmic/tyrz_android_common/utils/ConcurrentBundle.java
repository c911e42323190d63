// Stand-in for com.cmic.tyrz_android_common.utils.ConcurrentBundle of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class ConcurrentBundle {
    public java.util.concurrent.ConcurrentHashMap<java.lang.String,java.lang.Object> getValue() { return null; }
    public void putString(java.lang.String p0, java.lang.String p1) { }
}

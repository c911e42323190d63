// Stand-in for the Orange config centre SDK (com.taobao.orange.candidate): only the members the app calls; no service behind it.
package com.taobao.orange.candidate;

public class VersionCompare {
    public boolean lessEquals(String p0, String p1) {
        return false;
    }
    public boolean greaterEquals(String p0, String p1) {
        return false;
    }
    public boolean less(String p0, String p1) {
        return false;
    }
}

// Stand-in for com.qumeng.advlib.core.QMConfig of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public class QMConfig {
    public static class Builder {
        public void b(com.qumeng.advlib.core.QMCustomControl p0) { }
        public com.qumeng.advlib.core.QMConfig a(android.content.Context p0) { return null; }
    }
}

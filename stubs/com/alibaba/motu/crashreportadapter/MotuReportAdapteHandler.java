// Stand-in for MotuReportAdapteHandler from the maker's SDK (com.alibaba.motu.crashreportadapter): only the members the app calls.
package com.alibaba.motu.crashreportadapter;

public class MotuReportAdapteHandler {
    public Object a(android.content.Context a0, com.alibaba.motu.crashreportadapter.AdapterExceptionModule a1) {
        return null;
    }
}

// Stand-in for TraceInfoUtils from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class TraceInfoUtils {
    public static String a(mtopsdk.mtop.domain.MtopResponse a0) {
        return null;
    }
}

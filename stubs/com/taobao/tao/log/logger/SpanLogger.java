// Stand-in for the TLog logging SDK (com.taobao.tao.log.logger): only the members the app calls; no service behind it.
package com.taobao.tao.log.logger;

import com.taobao.android.dinamicx.DXResult;
import com.taobao.opentracing.api.Span;

public class SpanLogger {
    public static void b(Span p0) {
        
    }
    public static DXResult a(Span p0) {
        return null;
    }
}

// Stand-in for com.anythink.core.common.r.a.o of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.r.a;

public class o implements java.lang.Runnable {
    public o(mivevan.android.unicorn.interfaces.IWebView p0, java.lang.String p1, com.alibaba.fastjson.JSONObject p2) { }
    public void run() {}
}

// Stand-in for the Taobao SDK package com.taobao.tao.alipay.export (com.taobao.tao.alipay.export): only the members the app calls; no service behind it.
package com.taobao.tao.alipay.export;

public class PayPasswrdValidateBridge {
    public static Object wvCallBack;

    public static void handleAlipayResult(Object p0, Object p1, Object p2, String p3) {
        
    }
}

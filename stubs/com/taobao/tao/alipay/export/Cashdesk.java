// Stand-in for the Taobao SDK package com.taobao.tao.alipay.export (com.taobao.tao.alipay.export): only the members the app calls; no service behind it.
package com.taobao.tao.alipay.export;

import java.util.Map;

public class Cashdesk {
    public static void invokeAlipay(Object p0, Map p1) {
        
    }
}

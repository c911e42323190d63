// Stand-in for the wswitch config SDK (com.taobao.wswitch.util): only the members the app calls; no service behind it.
package com.taobao.wswitch.util;

import com.taobao.wswitch.model.ReceiptInfo;

public class ReceiptUtil {
    public static String getAndClearReceiptInfoListInJson() {
        return null;
    }
    public static void addReceipt(ReceiptInfo p0) {
        
    }
}

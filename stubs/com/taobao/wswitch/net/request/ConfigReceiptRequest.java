// Stand-in for the wswitch config SDK (com.taobao.wswitch.net.request): only the members the app calls; no service behind it.
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.XcmdGroupEntity;

public class ConfigReceiptRequest {
    public static void doReceipt(XcmdGroupEntity p0, String p1) {
        
    }
    public static void doReceipt(XcmdGroupEntity p0, Object p1) {
        
    }
    public static void doReceipt(ConfigFile p0, String p1) {
        
    }
    public static void doReceipt(ConfigFile p0, Object p1) {
        
    }
}

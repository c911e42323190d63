// Stand-in for the wswitch config SDK (com.taobao.wswitch.business): only the members the app calls; no service behind it.
package com.taobao.wswitch.business;

public class ConfigContainer {
    public static int getInstance() {
        return 0;
    }
}

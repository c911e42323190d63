// Stand-in for the update SDK (com.taobao.update.apk): only the members the app calls; no service behind it.
package com.taobao.update.apk;

public class MainUpdateData {
    public String version;
    public int remindCount;
}

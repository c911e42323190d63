// Stand-in for the wswitch config SDK (com.taobao.wswitch.model): only the members the app calls; no service behind it.
package com.taobao.wswitch.model;

public class ConfigFile {
    public Long getId() {
        return null;
    }
    public String getName() {
        return null;
    }
    public String getRefer() {
        return null;
    }
    public long getVersion() {
        return 0L;
    }
    public int getStatus() {
        return 0;
    }
    public Long getSyncPeriod() {
        return null;
    }
    public String getData() {
        return null;
    }
}

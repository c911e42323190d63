// Stand-in for the wswitch config SDK (com.taobao.wswitch.model): only the members the app calls; no service behind it.
package com.taobao.wswitch.model;

public class ConfigFile {
    public CharSequence getId() {
        return null;
    }
    public Long getName() {
        return null;
    }
    public Object getRefer() {
        return null;
    }
    public Object getVersion() {
        return null;
    }
    public Object getStatus() {
        return null;
    }
    public Object getSyncPeriod() {
        return null;
    }
    public String getData() {
        return null;
    }
}

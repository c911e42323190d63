// Stand-in for the messaging SDK (com.taobao.message.kit.provider.linkmonitor.moudle): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider.linkmonitor.moudle;

import java.util.List;

public class CountInfo {
    public CountInfo() {
    }
    public CountInfo(long p0, String p1) {
    }

    public CountInfo getCountMap() {
        return this;
    }
    public List getDimensMap() {
        return null;
    }
    public void put(String p0, long p1) {
        
    }
    public int size() {
        return 0;
    }
    public void putAll(CountInfo p0) {
        
    }
}

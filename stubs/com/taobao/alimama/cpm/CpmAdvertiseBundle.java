// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

import java.util.Map;

public class CpmAdvertiseBundle {
    public Map advertises;
    public CharSequence userNick;
    public Object timeStamp;
    public Object cacheTimeInMillis;

    public Object values() {
        return null;
    }
    public Object entrySet() {
        return null;
    }
    public boolean size() {
        return false;
    }
    public Object keySet() {
        return null;
    }
    public CpmAdvertise get(String p0) {
        return null;
    }
    public void put(Object p0, CpmAdvertise p1) {
        
    }
    public boolean isEmpty() {
        return false;
    }
}

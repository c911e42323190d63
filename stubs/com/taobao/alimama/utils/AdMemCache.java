// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

import com.taobao.alimama.cpm.CpmAdvertiseBundle;
import com.taobao.tao.navigation.NavigationTab;

public class AdMemCache<T> {
    private CpmAdvertiseBundle m;

    public CpmAdvertiseBundle get() {
        return m;
    }
    public void set(CpmAdvertiseBundle p0) {
        m = p0;
    }
    public void put(CpmAdvertiseBundle p0) {
        
    }
    public int indexOf(NavigationTab p0) {
        return 0;
    }
    public Object size() {
        return null;
    }
}

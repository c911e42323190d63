// Stand-in for the Phenix image loader SDK (com.taobao.phenix.cache): only the members the app calls; no service behind it.
package com.taobao.phenix.cache;

public class HotEndLruCache<T, K> {
    public void clear() {
        
    }
    public boolean l(String p0) {
        return false;
    }
    public Object get(String p0) {
        return null;
    }
    public void b(int p0, String p1, Object p2) {
        
    }
    public void remove(String p0) {
        
    }
}

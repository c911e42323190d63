// Stand-in for MVHelper from the maker's SDK (com.tmall.wireless.tangram3): only the members the app calls.
package com.tmall.wireless.tangram3;

public class MVHelper {
    public Object d() {
        return null;
    }
    public Object g() {
        return null;
    }
}

// Stand-in for PojoGroupBasicAdapter from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

public class PojoGroupBasicAdapter {
    public Object m() {
        return null;
    }
    public int r(com.tmall.wireless.tangram3.structure.BaseCell a0) {
        return 0;
    }
}

// Stand-in for Card from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

public class Card {
    public Object d;
    public com.tmall.wireless.tangram3.core.service.ServiceManager s;
    public Object c;
    public com.tmall.wireless.tangram3.dataparser.concrete.Style k;
    public int n() {
        return 0;
    }
    public void j(java.util.ArrayList<Object> a0) {
    }
}

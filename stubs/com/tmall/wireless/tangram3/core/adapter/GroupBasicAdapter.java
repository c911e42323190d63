// Stand-in for GroupBasicAdapter from the maker's SDK (com.tmall.wireless.tangram3.core.adapter): only the members the app calls.
package com.tmall.wireless.tangram3.core.adapter;

public class GroupBasicAdapter {
    private java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> dataValue;
    public java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> n() {
        return null;
    }
    public void setData(java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> a0) {
        this.dataValue = a0;
    }
}

// Stand-in for RVPageCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

public class RVPageCallback {
    public RVPageCallback() {
    }
    public RVPageCallback(Object a0) {
    }
}

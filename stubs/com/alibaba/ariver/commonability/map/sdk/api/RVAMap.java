// Stand-in for RVAMap from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVAMap {
    public void animateCamera(Object a0) {
    }
}

// Stand-in for RVProjection from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVProjection {
    public Object toScreenLocation(Object a0) {
        return null;
    }
}

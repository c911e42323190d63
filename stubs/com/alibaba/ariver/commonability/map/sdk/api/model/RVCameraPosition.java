// Stand-in for RVCameraPosition from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api.model): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public class RVCameraPosition {
    public Object target;
    public String zoom;
}

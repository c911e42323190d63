// Stand-in for RVLatLng from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api.model): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public class RVLatLng {
    public RVLatLng() {
    }
    public RVLatLng(com.alibaba.ariver.commonability.map.sdk.api.RVAMap a0, double a1, double a2) {
    }
}

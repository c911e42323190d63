// Stand-in for RVCameraUpdateFactory from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVCameraUpdateFactory {
    public static Object newLatLng(com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng a0) {
        return null;
    }
    public static Object newLatLngZoom(com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng a0, String a1) {
        return null;
    }
}

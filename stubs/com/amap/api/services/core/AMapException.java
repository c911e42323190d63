// Stand-in for AMapException from the maker's SDK (com.amap.api.services.core): only the members the app calls.
package com.amap.api.services.core;

public class AMapException {
    public AMapException() {
    }
    public AMapException(String a0) {
    }
}

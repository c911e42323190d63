// Stand-in for AMapException from the maker's map services SDK (com.amap.api.services.core): only the members the app calls.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException() {
    }
    public AMapException(String message) {
        super(message);
    }
}

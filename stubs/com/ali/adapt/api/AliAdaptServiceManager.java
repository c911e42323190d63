// Stand-in for AliAdaptServiceManager from the maker's SDK (com.ali.adapt.api): only the members the app calls.
package com.ali.adapt.api;

public class AliAdaptServiceManager {
    private static final com.ali.adapt.api.AliAdaptServiceManager INSTANCE = new com.ali.adapt.api.AliAdaptServiceManager();
    public static com.ali.adapt.api.AliAdaptServiceManager getInstance() {
        return INSTANCE;
    }
    public <T> T findAliAdaptService(Class<T> a0) {
        return null;
    }
}

// Stand-in for ServiceFactory from the maker's SDK (com.ali.user.mobile.service): only the members the app calls.
package com.ali.user.mobile.service;

public class ServiceFactory {
    public static <T> T getService(Class<T> a0) {
        return null;
    }
}

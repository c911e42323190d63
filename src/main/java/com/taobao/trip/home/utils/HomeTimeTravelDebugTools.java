/*
 * Provides one lazily created instance through a nested holder class; its debug-info query returns
 * null.
 */
package com.taobao.trip.home.utils;

public class HomeTimeTravelDebugTools {

    private HomeTimeTravelDebugTools() {
    }

    @SuppressWarnings("MemberName")
    private static class HomeTimeTravelDebugToolsHolder {
        /**
         * The JVM creates this on first access to the holder, so getInstance needs no locking.
         */
        private final static HomeTimeTravelDebugTools INSTANCE = new HomeTimeTravelDebugTools();
    }

    public static HomeTimeTravelDebugTools getInstance() {
        return HomeTimeTravelDebugTools.HomeTimeTravelDebugToolsHolder.INSTANCE;
    }

    public String getDebugInfo() {
        return null;
    }

}

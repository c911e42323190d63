// Stand-in for SolidServer from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SolidServer {
    public static void c(com.youku.arch.solid.lifecycle.SolidRequest a0, com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener a1) {
    }
    public static void a(com.youku.arch.solid.lifecycle.SolidRequest a0) {
    }
    public static void requestSoGroup(com.youku.arch.solid.lifecycle.SolidRequest a0, com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener a1) {
    }
    public static com.youku.arch.solid.Status checkSoGroupStatus(com.youku.arch.solid.lifecycle.SolidRequest a0) {
        return null;
    }
    public static void registerListener(com.youku.arch.solid.lifecycle.SolidRequest a0, com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener a1) {
    }
}

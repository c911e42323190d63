// Stand-in for SolidMonitor from the maker's SDK (com.youku.arch.solid.monitor): only the members the app calls.
package com.youku.arch.solid.monitor;

public class SolidMonitor {

    public static class Params {
    }

    public static class Stage {
    }
}

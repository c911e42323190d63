// Stand-in for RenderManager from the maker's SDK (com.tmall.stylekit.manager): only the members the app calls.
package com.tmall.stylekit.manager;

public class RenderManager {
    public static Object e() {
        return null;
    }
    public static void getInstance() {
    }
}

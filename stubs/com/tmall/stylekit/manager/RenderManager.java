// Stand-in for RenderManager from the maker's SDK (com.tmall.stylekit.manager): only the members the app calls.
package com.tmall.stylekit.manager;

public class RenderManager {
    private static final com.tmall.stylekit.manager.RenderManager INSTANCE = new com.tmall.stylekit.manager.RenderManager();
    public static com.tmall.stylekit.manager.RenderManager e() {
        return INSTANCE;
    }
    public static void getInstance() {
    }
    public void j(android.view.View a0, String a1, String a2) {
    }
}

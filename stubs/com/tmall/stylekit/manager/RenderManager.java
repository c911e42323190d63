// Stand-in for RenderManager from the maker's style kit SDK (com.tmall.stylekit.manager): only the members the app calls.
package com.tmall.stylekit.manager;

public class RenderManager {
    private static final RenderManager INSTANCE = new RenderManager();

    public String currentBundleName;
    public String defaultBundleName;

    public static RenderManager e() {
        return INSTANCE;
    }
    public static RenderManager getInstance() {
        return INSTANCE;
    }
    public void j(android.view.View a0, String a1, String a2) {
    }
}

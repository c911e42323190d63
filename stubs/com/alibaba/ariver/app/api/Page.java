// Stand-in for Page from the maker's SDK (com.alibaba.ariver.app.api): only the members the app calls.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.engine.api.Render;

/** A page of a mini app: the app it belongs to and the render that shows it. */
public class Page {
    private final App app;
    private final Render render;

    public Page(App app, Render render) {
        this.app = app;
        this.render = render;
    }

    public App getApp() {
        return app;
    }

    public Render getRender() {
        return render;
    }
}

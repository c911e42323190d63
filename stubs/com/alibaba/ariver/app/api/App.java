// Stand-in for App from the maker's SDK (com.alibaba.ariver.app.api): only the members the app calls.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.EngineProxy;

/** A running mini app: the parameters it was started with and the engine that runs it. */
public class App {
    private final Bundle startParams;
    private final EngineProxy engineProxy;

    public App(Bundle startParams, EngineProxy engineProxy) {
        this.startParams = startParams;
        this.engineProxy = engineProxy;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public EngineProxy getEngineProxy() {
        return engineProxy;
    }
}

// Stand-in for EngineProxy from the maker's mini-app engine (com.alibaba.ariver.engine.api): only the members the app calls.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.EngineBridge;

/** The engine behind a mini app, reached here only for its bridge to native code. */
public interface EngineProxy {
    EngineBridge getBridge();
}

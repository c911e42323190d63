// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): ties a render to the engine that made it.
package com.taobao.android.dinamicx;

public class DXEngineContext {
    private DinamicXEngine engine;

    public DinamicXEngine getEngine() {
        return engine;
    }
}

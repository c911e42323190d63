// Stand-in for the DinamicX engine holder of the maker's view framework SDK (com.alibaba.android.ultron.vfw): only the members the app calls.
package com.alibaba.android.ultron.vfw.core;

import com.taobao.android.dinamicx.DinamicXEngineRouter;

public class DinamicXEngineManager {
    private final DinamicXEngineRouter engineRouter = new DinamicXEngineRouter();

    // the page's engine router
    public DinamicXEngineRouter b() {
        return engineRouter;
    }
}

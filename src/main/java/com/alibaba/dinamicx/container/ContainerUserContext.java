/*
 * Carries the owning ContainerEngine into DinamicX as its user context, reachable through
 * getEngine.
 */
package com.alibaba.dinamicx.container;

import com.taobao.android.dinamicx.DXUserContext;

public class ContainerUserContext extends DXUserContext {
    private ContainerEngine engine;

    public ContainerUserContext(ContainerEngine engine) {
        this.engine = engine;
    }

    public ContainerEngine getEngine() {
        return engine;
    }
}

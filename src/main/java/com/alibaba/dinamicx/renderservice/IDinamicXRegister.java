/*
 * Declares four registration steps, for components, renderers, event handlers and data parsers,
 * that an implementation runs against a DinamicX engine.
 */
package com.alibaba.dinamicx.renderservice;

import com.taobao.android.dinamicx.DinamicXEngine;

public interface IDinamicXRegister {
    public void registerComponents(DinamicXEngine engine);
    public void registerRenderers(DinamicXEngine engine);
    public void registerEventHandlers(DinamicXEngine engine);
    public void registerDataParsers(DinamicXEngine engine);
}

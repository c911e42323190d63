// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.view): only the members the app calls; no service behind it.
package com.taobao.weex.ui.view;

public interface IRenderStatus<T> {
    int getNaturalHeight();
    int getNaturalWidth();
    T getComponent();
    void holdComponent(T p0);
}

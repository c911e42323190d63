// Stand-in for the DX container SDK (com.taobao.android.container.render): only the members the app calls; no service behind it.
package com.taobao.android.container.render;

public interface IDXCComponentRender {
}

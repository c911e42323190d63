// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object p0);
}

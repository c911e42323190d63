// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.render): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.render;

public class DXContainerRenderResult {
}

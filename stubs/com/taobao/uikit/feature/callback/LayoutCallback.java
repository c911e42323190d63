// Stand-in for the Taobao UI kit (com.taobao.uikit.feature.callback): only the members the app calls; no service behind it.
package com.taobao.uikit.feature.callback;

public interface LayoutCallback {
}

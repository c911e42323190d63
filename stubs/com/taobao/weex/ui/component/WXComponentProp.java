// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.component): only the members the app calls; no service behind it.
package com.taobao.weex.ui.component;

public @interface WXComponentProp {
}

// Stand-in for the Weex rendering engine SDK (com.taobao.weex.common): only the members the app calls; no service behind it.
package com.taobao.weex.common;

public interface Destroyable {
}

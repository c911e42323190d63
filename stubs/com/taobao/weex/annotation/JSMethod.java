// Stand-in for the Weex rendering engine SDK (com.taobao.weex.annotation): only the members the app calls; no service behind it.
package com.taobao.weex.annotation;

public @interface JSMethod {
}

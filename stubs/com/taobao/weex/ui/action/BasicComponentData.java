// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.action): only the members the app calls; no service behind it.
package com.taobao.weex.ui.action;

public class BasicComponentData {
}

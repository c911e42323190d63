// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.render): only the members the app calls; no service behind it.
package com.taobao.alimama.component.render;

public class ScrollTextRender {
}

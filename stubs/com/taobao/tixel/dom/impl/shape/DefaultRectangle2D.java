// Stand-in for the Taobao SDK package com.taobao.tixel.dom.impl.shape (com.taobao.tixel.dom.impl.shape): only the members the app calls; no service behind it.
package com.taobao.tixel.dom.impl.shape;

public class DefaultRectangle2D {
}

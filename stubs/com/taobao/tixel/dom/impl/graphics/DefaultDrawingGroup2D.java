// Stand-in for the Taobao SDK package com.taobao.tixel.dom.impl.graphics (com.taobao.tixel.dom.impl.graphics): only the members the app calls; no service behind it.
package com.taobao.tixel.dom.impl.graphics;

public class DefaultDrawingGroup2D {
}

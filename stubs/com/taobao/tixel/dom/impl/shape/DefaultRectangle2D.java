// Stand-in for the tixel drawing model (com.taobao.tixel.dom.impl.shape): only the members the app calls.
package com.taobao.tixel.dom.impl.shape;

import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;

public class DefaultRectangle2D extends AbstractDrawing2D {
    public DefaultRectangle2D() {
        super(4);
    }
}

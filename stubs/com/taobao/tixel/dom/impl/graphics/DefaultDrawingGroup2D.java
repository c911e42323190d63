// Stand-in for the tixel drawing model (com.taobao.tixel.dom.impl.graphics): a group of drawings.
package com.taobao.tixel.dom.impl.graphics;

public class DefaultDrawingGroup2D extends AbstractDrawing2D {
    public DefaultDrawingGroup2D() {
        super(1);
    }
}

// Stand-in for the tixel drawing model (com.taobao.tixel.dom.impl.shape): only the members the app calls.
package com.taobao.tixel.dom.impl.shape;

import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;

public class DefaultText2D extends AbstractDrawing2D {
    public DefaultText2D() {
        super(2);
    }
}

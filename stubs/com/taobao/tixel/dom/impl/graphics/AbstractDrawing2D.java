// Stand-in for the tixel drawing model (com.taobao.tixel.dom.impl.graphics): a drawing; kind tells which one (1 group, 2 text, 3 path, 4 rectangle, 5 circle, 6 line).
package com.taobao.tixel.dom.impl.graphics;

import com.taobao.tixel.dom.impl.DefaultNode;

public abstract class AbstractDrawing2D extends DefaultNode {
    public final int kind;

    protected AbstractDrawing2D(int kind) {
        this.kind = kind;
    }
}

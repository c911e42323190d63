// Stand-in for the Taobao SDK package com.taobao.tixel.dom.impl.graphics (com.taobao.tixel.dom.impl.graphics): only the members the app calls; no service behind it.
package com.taobao.tixel.dom.impl.graphics;

import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

/** Visits drawings by kind; a visitor overrides the kinds it draws. */
public class DrawingVisitor {
    public void a(DefaultCircle2D circle) {
    }
    public void b(DefaultRectangle2D rectangle) {
    }
    public void d(DefaultLine2D line) {
    }
    public void e(DefaultPathShape2D path) {
    }
    public void g(DefaultText2D text) {
    }
    public void c(DefaultDrawingGroup2D p0) {
        
    }
    public void h(DefaultText2D p0) {
        
    }
    public void h(DefaultPathShape2D p0) {
        
    }
    public void h(DefaultRectangle2D p0) {
        
    }
    public void h(DefaultCircle2D p0) {
        
    }
    public void h(DefaultLine2D p0) {
        
    }
    public void f(AbstractDrawing2D p0) {
        
    }
}

/*
 * Routes a 2D drawing to the visitor method for its concrete shape and provides per-shape helpers.
 * dispatch reads the drawing's kind code and casts it to the matching class before calling the
 * visitor. The single-shape helpers each pass their target to visitor.h, and visitGroup walks a
 * group's child nodes, passing each child to visitor.f.
 */
package app.util;

import com.taobao.tixel.dom.impl.DefaultNode;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.graphics.DrawingVisitor;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

public final class DrawingVisitorDispatch {

    /**
     * Kind 1 goes to c, 2 to g, 3 to e, 4 to b, 5 to a and 6 to d; any other code is ignored. A
     * kind that does not match the drawing's actual class throws ClassCastException.
     */
    public static void dispatch(DrawingVisitor visitor, AbstractDrawing2D drawing) {
        // kind: 1 组, 2 文本, 3 路径, 4 矩形, 5 圆, 6 线
        switch (drawing.kind) {
            case 2:
                visitor.g((DefaultText2D) drawing);
                break;

            case 3:
                visitor.e((DefaultPathShape2D) drawing);
                break;

            case 4:
                visitor.b((DefaultRectangle2D) drawing);
                break;

            case 5:
                visitor.a((DefaultCircle2D) drawing);
                break;

            case 6:
                visitor.d((DefaultLine2D) drawing);
                break;

            case 1: {
                visitor.c((DefaultDrawingGroup2D) (Object) drawing);
                break;
            }

            default:
                break;
        }
    }

    public static void visitAbstract(DrawingVisitor visitor, AbstractDrawing2D target) {}

    public static void visitText(DrawingVisitor visitor, DefaultText2D target) {
        visitor.h(target);
    }

    public static void visitPath(DrawingVisitor visitor, DefaultPathShape2D target) {
        visitor.h(target);
    }

    public static void visitRectangle(DrawingVisitor visitor, DefaultRectangle2D target) {
        visitor.h(target);
    }

    public static void visitCircle(DrawingVisitor visitor, DefaultCircle2D target) {
        visitor.h(target);
    }

    public static void visitLine(DrawingVisitor visitor, DefaultLine2D target) {
        visitor.h(target);
    }

    public static void visitGroup(DrawingVisitor visitor, DefaultDrawingGroup2D target) {
        // Children are visited in getChildNodes order, and each is cast to AbstractDrawing2D, so a
        // child that is not a drawing throws.
        for (Object drawing : (Iterable) ((DefaultNode) target).getChildNodes()) {
            visitor.f((AbstractDrawing2D) (Object) (DefaultNode) drawing);
        }
    }
}

/*
 * Paints a gradient-filled right triangle into the bottom-right corner of a SuperTextView,
 * following its rounded corner, and strokes a white X on top. The path, gradient and X endpoints
 * are cached and rebuilt only when the view size changes. Each draw resets the shared paint, fills
 * the triangle with the gradient, then switches the paint to a plain white round-capped stroke for
 * the two lines.
 */
package com.taobao.trip.fliggybuy.basic.widget.custom_adjusters;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.coorchice.library.SuperTextView;

public class BtnTriangleCloseAdjuster extends SuperTextView.Adjuster{
    private Path path;
    private int width;
    private int height;
    private Paint paint;
    private float[] points;
    private float density;
    private LinearGradient gradient;

    public BtnTriangleCloseAdjuster(int color) {
        path = new Path();
        points = new float[4];
        density = Resources.getSystem().getDisplayMetrics().density;

        initPaint();
    }

    private void initPaint() {
        if(paint==null){
            paint = new Paint();
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void d(SuperTextView view, Canvas canvas) {
        // path is created in the constructor, so in practice a size change triggers the rebuild;
        // the initial 0×0 means the first sized draw builds it.
        if (path == null || (width != view.getWidth() || height != view.getHeight())) {
            float corner = view.getCorner();
            width = view.getWidth();
            height = view.getHeight();
            // 找到宽高中较小的值
            float side = Math.min(height, width);

            // 三角形直角边长，为较短边的 0.47 倍
            float hypotenuse = side * 0.47f;

            // 重置路径
            path.reset();

            // Trace: up the right edge at leg height, down to where the corner arc starts, along
            // the 0–90° arc to the bottom edge, left to the leg's end; close() draws the
            // hypotenuse.
            path.moveTo(width, height - hypotenuse);
            path.lineTo(width, height - corner);
            path.arcTo(new RectF(width - corner * 2, height - corner * 2, width, height), 0, 90);
            path.lineTo(width - hypotenuse, height);
            path.close(); // 闭合路径


            RectF rectF = new RectF();
            path.computeBounds(rectF,false);
            // The gradient runs diagonally across the path's bounding box, from its top-left to
            // its bottom-right.
            gradient = new LinearGradient(rectF.left,
                    rectF.top,
                    rectF.right,
                    rectF.bottom,
                    Color.parseColor("#FCD71E"),
                    Color.parseColor("#FF9F02"), // 渐变色结束
                    Shader.TileMode.CLAMP);
            // The X runs from about mid-leg, pushed 1 dp toward the corner, to near the corner.
            // With leg 18.8 and density 2, x goes from width−7.4 to width−2.21. The second line
            // swaps x ends to form the mirrored diagonal.
            points[0] = width - hypotenuse * 0.5f + 1 * density;
            points[1] = height - hypotenuse * 0.5f + 1 * density;
            points[2] = width - hypotenuse * 0.11764706f;
            points[3] = height - hypotenuse * 0.11764706f;
        }

        // Reset clears the white colour, stroke width and cap left by the previous draw before the
        // gradient fill.
        initPaint();

        paint.setShader(gradient);
        canvas.drawPath(path, paint);
        // The shader must be cleared, or the lines would also be painted with the gradient instead
        // of white.
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(points[0], points[1], points[2], points[3], paint);
        canvas.drawLine(points[2], points[1], points[0], points[3], paint);
    }
}

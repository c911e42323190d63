/*
 * Rounds a view's corners by erasing the pixels outside each corner's quarter circle.
 * clipBeforeSuper opens an offscreen layer the size of the canvas; the caller then draws the
 * view's content into it, and clipAfterSuper paints a wedge over each corner with a DST_OUT paint
 * and restores, which composites the trimmed layer back. The two calls must bracket the content
 * drawing in that order, and both use the same canClip test so that saveLayer and restore stay
 * paired. The radius fields and the scratch rectF are shared between the setters and the drawing
 * pass.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.dislike;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

/**
 * 四角圆角
 */
public class JimGuessLikeRadiusUtils {

    /**
     * Uniform radius; when nonzero it overwrites all four corner radii at every clipAfterSuper
     * call.
     */
    private int clipRadius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    private Paint imagePaint;       // 用于绘制子View的Paint
    private Paint roundPaint;    // 用于与DST的交集，混合模式为DST_OUT
    private RectF rectF = new RectF();

    public JimGuessLikeRadiusUtils() {
        imagePaint = new Paint();
        // With no xfermode, restoring the layer composites it back with the default source-over
        // blending.
        imagePaint.setXfermode(null);

        // 依据PorterDuff.Mode.DST_OUT模式进行混合
        roundPaint = new Paint();
        // DST_OUT uses only the source alpha, so any opaque color erases fully; the white hue
        // itself has no effect.
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Skips the work when the canvas has no width, or when either argument is null.
     */
    private boolean canClip(View view, Canvas canvas) {
        return canvas != null && canvas.getWidth() > 0 && null != view;
    }

    public void clipBeforeSuper(View view, Canvas canvas) {
        if (canClip(view, canvas)) {
            // 新建图层，用于混合
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = canvas.getWidth();
            rectF.bottom = canvas.getHeight();
            // Everything drawn until the matching restore goes into this layer, so the corner
            // erasing cannot cut through content already on the parent canvas.
            canvas.saveLayer(rectF, imagePaint, Canvas.ALL_SAVE_FLAG);
        }
    }

    public void clipAfterSuper(View view, Canvas canvas) {
        if (canClip(view, canvas)) {

            // This makes a uniform radius win over any per-corner values set with the second
            // setRadius.
            if (clipRadius != 0) {
                topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = clipRadius;
            }

            if (topLeftRadius > 0) {
                // 画左上角圆角
                Path leftTopPath = new Path();
                // Wedge example with radius 10: the path runs (0,10) to (0,0) to (10,0), then arcs
                // back to (0,10), enclosing the corner outside the circle.
                leftTopPath.moveTo(0, topLeftRadius);
                leftTopPath.lineTo(0, 0);
                leftTopPath.lineTo(topLeftRadius, 0);
                rectF.left = 0;
                rectF.top = 0;
                rectF.right = rectF.bottom = (topLeftRadius * 2);
                // The oval spans 0..20, so starting at -90 degrees (its top point, (10,0)) and
                // sweeping -90 ends at its left point (0,10).
                leftTopPath.arcTo(rectF, -90, -90);
                leftTopPath.close();
                canvas.drawPath(leftTopPath, roundPaint);
            }
            if (topRightRadius > 0) {
                int viewWidth = view.getWidth();
                // 画右上角圆角
                Path rightTopPath = new Path();
                rightTopPath.moveTo(viewWidth - topRightRadius, 0);
                rightTopPath.lineTo(viewWidth, 0);
                rightTopPath.lineTo(viewWidth, topRightRadius);
                rectF.left = viewWidth - (topRightRadius * 2);
                rectF.top = 0;
                rectF.right = viewWidth;
                rectF.bottom = (topRightRadius * 2);
                // Starts at the oval's right point (w, r) and sweeps counterclockwise to its top
                // point (w - r, 0), closing the top-right wedge.
                rightTopPath.arcTo(rectF, 0, -90);
                rightTopPath.close();
                canvas.drawPath(rightTopPath, roundPaint);
            }

            if (bottomLeftRadius > 0) {
                int viewHeight = view.getHeight();
                // 画左下角圆角
                Path leftBottomPath = new Path();
                leftBottomPath.moveTo(0, viewHeight - bottomLeftRadius);
                leftBottomPath.lineTo(0, viewHeight);
                leftBottomPath.lineTo(bottomLeftRadius, viewHeight);
                rectF.left = 0;
                rectF.top = viewHeight - (bottomLeftRadius * 2);
                rectF.right = (bottomLeftRadius * 2);
                rectF.bottom = viewHeight;
                // Starts at the oval's bottom point (r, h) and sweeps clockwise to its left point
                // (0, h - r).
                leftBottomPath.arcTo(rectF, 90, 90);
                leftBottomPath.close();
                canvas.drawPath(leftBottomPath, roundPaint);
            }

            if (bottomRightRadius > 0) {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                // 画右下角圆角
                Path rightBottomPath = new Path();
                rightBottomPath.moveTo(viewWidth - bottomRightRadius, viewHeight);
                rightBottomPath.lineTo(viewWidth, viewHeight);
                rightBottomPath.lineTo(viewWidth, viewHeight - bottomRightRadius);
                rectF.left = viewWidth - (bottomRightRadius * 2);
                rectF.top = viewHeight - (bottomRightRadius * 2);
                rectF.right = viewWidth;
                rectF.bottom = viewHeight;
                // Starts at the oval's right point (w, h - r) and sweeps clockwise to its bottom
                // point (w - r, h).
                rightBottomPath.arcTo(rectF, 0, 90);
                rightBottomPath.close();
                canvas.drawPath(rightBottomPath, roundPaint);
            }
            // Pops the layer saved in clipBeforeSuper, blending the erased result onto the canvas.
            canvas.restore();
        }
    }

    public void setRadius(View view, int radius) {
        // Stores the value passed through UnitUtils.c with the view's context; it takes effect on
        // the next clipAfterSuper.
        clipRadius = UnitUtils.c(view.getContext(), radius);
    }

    /**
     * Per-corner radii, each passed through UnitUtils.c; they are overwritten while the uniform
     * radius is nonzero.
     */
    public void setRadius(View view, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius = UnitUtils.c(view.getContext(), topLeftRadius);
        this.topRightRadius = UnitUtils.c(view.getContext(), topRightRadius);
        this.bottomLeftRadius = UnitUtils.c(view.getContext(), bottomLeftRadius);
        this.bottomRightRadius = UnitUtils.c(view.getContext(), bottomRightRadius);
    }

}

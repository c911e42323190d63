/*
 * Paints either a bitmap stretched to the bounds or a flat color as a rounded rectangle, then
 * erases a circle of innerRadius centred on each corner chosen through setCorners, leaving concave
 * notches. Drawing happens in an offscreen layer so the erasing pass removes only this drawable's
 * pixels. Most methods, and several steps inside draw, first ask the surgeon bridge whether
 * replacement code exists for a string key; if it does, the call is dispatched there with the
 * receiver and arguments, and the local body is skipped.
 */
package com.taobao.trip.fliggybuy.biz.bus.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.LogDebugWriter;

public class RoundDrawable extends Drawable {
    /**
     * Read into a local before each support check so the same reference is both tested and
     * dispatched to.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared by every drawing step: it holds the bitmap shader or fill color, and during the
     * corner pass the CLEAR transfer mode.
     */
    private Paint paint;
    private Bitmap bitmap;
    private BitmapShader shader;
    private Matrix matrix;

    private int color;
    /**
     * These four are copied from getBounds() at the start of every draw, so any earlier values are
     * overwritten.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * All four default to false, so no corner is notched until setCorners is called.
     */
    private boolean leftTop;
    private boolean leftBottom;
    private boolean rightTop;
    private boolean rightBottom;

    /**
     * Radius in pixels of each erased corner circle; 0 turns the notches off entirely.
     */
    private int innerRadius;
    /**
     * Used as both the x and y radius of the rounded rectangle; the default 0 draws square
     * corners.
     */
    private int cornerRadius;


    public RoundDrawable(Bitmap bitmap) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.bitmap = bitmap;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        matrix = new Matrix();
    }

    /**
     * Creates no shader or matrix; bitmap stays null, so draw always takes the flat-color branch.
     * The color is stored before the dispatch check, so it is set even when a handler replaces the
     * rest.
     */
    public RoundDrawable(int color) {
        this.color = color;

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
    }

    // inner corner
    private void drawInnerCorner(Canvas canvas, float x, float y) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, canvas, x, y});
            return;
        }
        LogDebugWriter.logDebugInt(new StringBuilder().append("").append(x).append("").append(y).append(" radius "),
                innerRadius, "InnerCornerDrawable");
        // With draw's CLEAR mode on the paint, a circle centred on a corner point erases the
        // quarter that falls inside the layer; a zero radius draws nothing.
        if (innerRadius != 0) {
            canvas.drawCircle(x, y, innerRadius, paint);
        }
    }


    /**
     * Argument order is leftTop, rightTop, leftBottom, rightBottom, unlike the field order; the
     * flags take effect on the next draw, as nothing here requests a redraw.
     */
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, leftTop, rightTop, leftBottom, rightBottom});
            return;
        }
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    public void setInnerRadius(int radius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, radius});
            return;
        }
        this.innerRadius = radius;
    }

    public void setCornerRadius(int radius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, radius});
            return;
        }
        this.cornerRadius = radius;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, canvas});
            return;
        }
        Rect bound = getBounds();

        top = bound.top;
        bottom = bound.bottom;
        left = bound.left;
        right = bound.right;

        // Offscreen layer limited to the bounds: the later CLEAR circles punch holes in this layer
        // only, instead of wiping what the canvas already holds beneath, and restoreToCount
        // composites it back.
        int saved = canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);

        // normal corner
        if (bitmap != null) {
            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, canvas, bound});
            } else {
                // Reset first so transforms from earlier draws do not pile up. preScale after
                // preTranslate applies the scale first, mapping bitmap pixel (x, y) to (left +
                // x·sx, top + y·sy); e.g. a 100×50 bitmap in 200×100 bounds at (10, 20) gets sx =
                // sy = 2, so its corner (100, 50) lands on (210, 120). The 1.0f keeps the division
                // in floating point.
                matrix.reset();
                matrix.preTranslate(bound.left, bound.top);
                matrix.preScale(bound.width() * 1.0f / bitmap.getWidth(), bound.height() * 1.0f / bitmap.getHeight());
                shader.setLocalMatrix(matrix);


                RectF rect = new RectF(bound);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            }
        } else {
            paint.setColor(color);
            canvas.drawRoundRect(new RectF(bound),cornerRadius, cornerRadius, paint);
        }


        // inner corner
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The paint now carries CLEAR, so each enabled corner erases instead of painting; each
        // corner has its own dispatch key.
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, canvas});
        } else if (leftTop) {
            drawInnerCorner(canvas, left, top);
        }
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, canvas});
        } else if (rightTop) {
            drawInnerCorner(canvas, right, top);
        }

        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, canvas});
        } else if (leftBottom) {
            drawInnerCorner(canvas, left, bottom);
        }

        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, canvas});
        } else if (rightBottom) {
            drawInnerCorner(canvas, right, bottom);
        }


        // Cleared so later fills with this shared paint draw again instead of erasing.
        paint.setXfermode(null);

        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, i});
            return;
        }
        // Bitmap drawing uses this alpha; in the color path, setColor inside draw replaces it with
        // the color's own alpha.
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, colorFilter});
            return;
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Translucent because rounded edges and notched corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws an ImageView's drawable cut to a circle or a rounded rectangle. onDraw renders the
 * drawable into an offscreen bitmap the size of the view. The drawable is positioned by
 * computeImageMatrix as its scale type asks, or stretched through its bounds for FIT_XY. onDraw
 * then blends in a cached shape mask from createMask with DST_IN and draws the result at the view
 * origin. Shape and radius come from XML attributes read by initAttributes; without attributes the
 * type stays circle and the radius zero. Each method other than the constructors first offers the
 * call to the $surgeonFlag hook and returns if the hook takes it.
 */
package com.zenvelix.commonui.roundrect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;

import app.util.ScaledDifferenceCalculator;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 圆形
     */
    public static final int TYPE_CIRCLE = 0;
    /**
     * 圆角矩形
     */
    public static final int TYPE_ROUND = 1;
    /**
     * 边角缩放弧度
     */
    private int cornerRadius;
    /**
     * 遮罩画笔
     */
    private Paint maskPaint;
    /**
     * 内容画笔
     */
    private Paint drawPaint;
    /**
     * 形状遮罩
     */
    private Bitmap maskBitmap;
    /**
     * 裁剪Type
     */
    private int cornerType;
    /**
     * 图片混合模式
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * No attribute set is given, so cornerRadius stays 0 and cornerType stays TYPE_CIRCLE.
     */
    public RoundCornerImageView(Context context) {
        super(context);
        initAttributes(context,null);
    }

    /**
     * Writes into matrixCopy the transform for the current scale type, using the drawable's
     * intrinsic size and the view size. For MATRIX nothing is written, so the new matrix from
     * onDraw stays identity and the drawable is drawn unscaled at its bounds.
     */
    private void computeImageMatrix(Drawable drawable, Matrix matrixCopy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8",new Object[]{this,drawable,matrixCopy});
            return;
        }
        ScaleType scaleType = getScaleType();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (ScaleType.MATRIX != scaleType) {
            if (ScaleType.CENTER_CROP == scaleType) {
                float w, dx, dy;
                // This cross-multiplied aspect test is true when the drawable is relatively wider,
                // so it is scaled to the view height and overflows horizontally. For example, a
                // 400x200 drawable in a 100x100 view gives 40000 > 20000 and w = 0.5, so the
                // scaled width is 200 against a view width of 100, and only dx is set.
                if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
                    w = (float) viewHeight / (float) drawableHeight;
                    dx = ScaledDifferenceCalculator.scaledDifference(drawableWidth, w, viewWidth, 0.5f);
                    dy = 0;
                } else {
                    w = (float) viewWidth / (float) drawableWidth;
                    dy = ScaledDifferenceCalculator.scaledDifference(drawableHeight, w, viewHeight, 0.5f);
                    dx = 0;
                }

                // Scale is set first and translation is applied after it, so the whole-pixel
                // offset is not itself scaled.
                matrixCopy.setScale(w, w);
                matrixCopy.postTranslate(Math.round(dx), Math.round(dy));
            } else if (ScaleType.CENTER_INSIDE == scaleType) {
                float s = 1.0f;
                // This only shrinks, so a drawable that already fits keeps scale 1. For example,
                // 300x150 in 100x100 gives s = min(0.333, 0.667) ≈ 0.333, dx = round((100 - 100) *
                // 0.5) = 0 and dy = round((100 - 50) * 0.5) = 25.
                if (drawableWidth > viewWidth || drawableHeight > viewHeight) {
                    s = Math.min((float) viewWidth / (float) drawableWidth,
                            (float) viewHeight / (float) drawableHeight);
                }

                float dx = Math.round((viewWidth - drawableWidth * s) * 0.5f);
                float dy = Math.round((viewHeight - drawableHeight * s) * 0.5f);

                matrixCopy.setScale(s, s);
                matrixCopy.postTranslate(dx, dy);
            } else if (ScaleType.CENTER == scaleType) {
                // No scaling is applied, and a drawable larger than the view gets a negative
                // offset. For example, 40x20 in 100x100 translates by 30, 40.
                matrixCopy.setTranslate(Math.round((viewWidth - drawableWidth) * 0.5f),
                        Math.round((viewHeight - drawableHeight) * 0.5f));
            } else {
                // FIT_START, FIT_CENTER, FIT_END and FIT_XY reach this branch; the source is the
                // drawable's current bounds rather than its intrinsic size.
                RectF src = new RectF(drawable.getBounds());
                RectF dest = new RectF(0, 0, getWidth(), getHeight());

                // FILL remains if the reflective lookup below throws, so the image is then
                // stretched to the whole view.
                Matrix.ScaleToFit stf = Matrix.ScaleToFit.FILL;
                ISurgeon fitSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(fitSurgeon, "9")) {
                    // ImageView's own mapping from ScaleType to ScaleToFit is private
                    try {
                        Method method = ImageView.class.getDeclaredMethod("scaleTypeToScaleToFit", ScaleType.class);
                        method.setAccessible(true);
                        stf = (Matrix.ScaleToFit) method.invoke(null, scaleType);
                    } catch (Exception ex) {
                        UniApi.getLogger().w("RoundCornerImageView", ex);
                    }
                } else {
                    // Here the hook supplies the ScaleToFit in place of the reflective lookup.
                    stf = (Matrix.ScaleToFit) fitSurgeon.surgeon$dispatch("9",new Object[]{this,scaleType});
                }
                matrixCopy.setRectToRect(src, dest, stf);
            }
        }
    }

    /**
     * is create mask
     */
    private Bitmap createMask() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Bitmap) surgeon.surgeon$dispatch("7",new Object[]{this});
        }
        // The mask has the current view size, and a zero width or height makes createBitmap throw,
        // which onDraw catches. Only the mask's alpha matters to DST_IN, and maskPaint keeps
        // Paint's default opaque colour.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        if (cornerType == TYPE_CIRCLE) { // 裁剪为圆形
            // The radius comes from the width alone: a 200x100 view gives centre 100,50 and radius
            // 100, so the circle reaches past the top and bottom edges. Integer division drops the
            // half pixel on odd sizes.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, maskPaint);
        } else { // 圆角矩形
            RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            // cornerRadius is in pixels for both axes, and 0 gives square corners.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
        }

        return mask;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1",new Object[]{this,context,attrs});
            return;
        }
        // Both paints are created only here, so every constructor must reach this method before
        // onDraw uses them.
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixRoundCornerImageView);
            // The default radius is 10dp in pixels, for example 30 at density 3.
            int defCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            cornerRadius = ta.getDimensionPixelSize(R.styleable.ZenvelixRoundCornerImageView_zenvelix_round_corner_border_radius, defCornerRadius);
            // An unset type falls back to circle; any value other than TYPE_CIRCLE is drawn as a
            // rounded rectangle.
            cornerType = ta.getInt(R.styleable.ZenvelixRoundCornerImageView_zenvelix_round_corner_type, TYPE_CIRCLE);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",new Object[]{this,canvas});
            return;
        }
        // This stays null when there is no drawable, which leads to the plain ImageView drawing at
        // the end.
        Bitmap bitmap = null;
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // A new full-size bitmap is allocated on every draw. The drawable is rendered into
                // it from the view origin, so padding and ImageView's own image matrix are not
                // applied.
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.save();
                Matrix matrix = null;
                if (getScaleType() == ScaleType.FIT_XY) {
                    // FIT_XY stretches by changing the drawable's bounds, and those bounds stay on
                    // the drawable after this draw.
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                } else {
                    matrix = new Matrix();
                    computeImageMatrix(drawable, matrix);
                }
                if (matrix != null) {
                    bitmapCanvas.concat(matrix);
                }
                drawable.draw(bitmapCanvas);
                // Undoes the concat so the mask is composited in plain view coordinates.
                bitmapCanvas.restore();

                // Built on the first draw and reused while it is not recycled and matches the view size.
                if (maskBitmap == null || maskBitmap.isRecycled()
                        || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()) {
                    maskBitmap = createMask();
                }

                // The reset clears whatever an earlier draw left on the shared paint, and
                // filtering is off because the mask is drawn 1:1.
                drawPaint.reset();
                drawPaint.setFilterBitmap(false);
                // DST_IN keeps the rendered image only where the mask is opaque, so pixels outside
                // the circle or rounded rectangle become transparent.
                drawPaint.setXfermode(xfermode);
                bitmapCanvas.drawBitmap(maskBitmap, 0, 0, drawPaint);
                drawPaint.setXfermode(null);

            }
        } catch (Throwable e) {
            // Any failure, including mask allocation, is logged rather than thrown. If the bitmap
            // was already created, it is still drawn below, possibly without the mask.
            UniApi.getLogger().w("RoundCornerImageView", e);
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            // Without a drawable or a bitmap, ImageView draws as usual, unclipped.
            super.onDraw(canvas);
        }
    }

    /**
     * The setImage overrides only pass through the hook check before ImageView's own handling; the
     * new image is clipped when onDraw next runs.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3",new Object[]{this,bm});
            return;
        }
        super.setImageBitmap(bm);
    }

    /**
     * attrs may be null, in which case initAttributes reads nothing and the defaults stay.
     */
    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    @Override

    public void setImageDrawable(@Nullable Drawable drawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",new Object[]{this,drawable});
            return;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4",new Object[]{this,resId});
            return;
        }
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5",new Object[]{this,uri});
            return;
        }
        super.setImageURI(uri);
    }

}

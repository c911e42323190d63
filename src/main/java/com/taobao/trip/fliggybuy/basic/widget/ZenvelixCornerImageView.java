/*
 * Draws the image into an offscreen bitmap, then clips it to a circle or a rounded rectangle with
 * a cached alpha mask. onDraw places the drawable with the matrix from computeImageMatrix for the
 * current scale type. It builds the mask through createCornerMask only when none fits the view,
 * blends it in with DST_IN, and copies the result to the real canvas. Shape and radii are read
 * once from XML attributes in initAttributes. Every method except the constructors first asks the
 * static ISurgeon hook whether it supports that method's key, and if so hands the whole call over
 * and skips its own body.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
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
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixTicket;

import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;

import app.util.ScaledDifferenceCalculator;

/**
 * Extends the platform ImageView directly, so onDraw sees the raw drawable, scale type and view
 * size without any compat wrapper.
 */
@SuppressLint("AppCompatCustomView")
public class ZenvelixCornerImageView extends ImageView {
    /**
     * Static, so one hook value is shared by every instance and is checked again at the start of
     * each call.
     */
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * createCornerMask compares cornerType with the literal 0, the same value as this constant.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * Built from the view size at the first masked draw, then reused until it is null, recycled
     * or no longer matches the view size.
     */
    private Bitmap cachedMask;
    /**
     * Set only when the cornerRadius attribute is present; the rounded mask sizes both its round
     * rect and its square corner fills from this value.
     */
    private int cornerRadius;
    /**
     * Stays at the field default 0, a circle, when the view is built without an attribute set;
     * otherwise corner_type is read with 1 as its default.
     */
    private int cornerType;
    protected Paint paint;
    protected BitmapShader bitmapShader = null;
    /**
     * Replaced with the full mask bounds during each rounded mask build, and read there for the
     * right and bottom edges.
     */
    protected RectF mRect = new RectF();
    /**
     * A corner whose radius is 0 is drawn square on the mask; any other value keeps that corner
     * rounded.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    // Keeps only the parts of the drawn image that lie under the mask
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * Reset on every draw, so only the filter setting and the transfer mode set in onDraw apply to
     * the mask blit.
     */
    private Paint bitmapPaint;
    /**
     * Used only for the circle mask.
     */
    private Paint maskPaint;

    public ZenvelixCornerImageView(Context context) {
        super(context);
        new RectF();
        initAttributes(context, null);
    }

    public ZenvelixCornerImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        new RectF();
        initAttributes(context, attributeSet);
    }

    public ZenvelixCornerImageView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        new RectF();
        initAttributes(context, attributeSet);
    }

    /**
     * Fills the given identity matrix so that drawing the drawable at its bounds matches the
     * view's scale type; onDraw handles FIT_XY itself and never calls this for it.
     */
    private void computeImageMatrix(Drawable drawable, Matrix matrix) {
        float scale;
        float dy;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, drawable, matrix});
            return;
        }
        ImageView.ScaleType scaleType = getScaleType();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int width = getWidth();
        int height = getHeight();
        // The matrix stays identity, so the drawable is drawn at its bounds with no scaling.
        if (ImageView.ScaleType.MATRIX == scaleType) {
            return;
        }
        if (ImageView.ScaleType.CENTER_CROP == scaleType) {
            float dx = 0.0f;
            // Compares aspect ratios without division, e.g. a 200x100 image in a 100x100 view
            // gives 20000 > 10000, so it fits height with scale 1.0 and only the horizontal offset
            // comes from scaledDifference.
            if (intrinsicWidth * height > width * intrinsicHeight) {
                scale = (float) height / intrinsicHeight;
                dx = ScaledDifferenceCalculator.scaledDifference(intrinsicWidth, scale, width, 0.5f);
                dy = 0.0f;
            } else {
                scale = (float) width / intrinsicWidth;
                dy = ScaledDifferenceCalculator.scaledDifference(intrinsicHeight, scale, height, 0.5f);
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate(Math.round(dx), Math.round(dy));
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            float min;
            // Images that already fit are not enlarged. For a 400x200 image in a 100x100 view, min
            // is 0.25, giving 100x50 with offsets 0 and round(25) = 25.
            if (intrinsicWidth <= width && intrinsicHeight <= height) {
                min = 1.0f;
            } else {
                min = Math.min((float) width / intrinsicWidth, (float) height / intrinsicHeight);
            }
            float dxInside = Math.round((width - (intrinsicWidth * min)) * 0.5f);
            float dyInside = Math.round((height - (intrinsicHeight * min)) * 0.5f);
            matrix.setScale(min, min);
            matrix.postTranslate(dxInside, dyInside);
        } else if (ImageView.ScaleType.CENTER == scaleType) {
            // No scaling, only centring; a 40x20 image in a 100x100 view is moved by (30, 40).
            matrix.setTranslate(Math.round((width - intrinsicWidth) * 0.5f),
                    Math.round((height - intrinsicHeight) * 0.5f));
        } else {
            // Only FIT_START, FIT_CENTER and FIT_END reach this branch, and they map the
            // drawable's current bounds rather than its intrinsic size.
            RectF drawableRect = new RectF(drawable.getBounds());
            RectF viewRect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
            ISurgeon iSurgeon2 = $surgeonFlag;
            // FILL is kept if the reflective lookup below throws, so the image is stretched rather
            // than left undrawn.
            Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.FILL;
            if (InstrumentAPI.support(iSurgeon2, "10")) {
                scaleToFit = (Matrix.ScaleToFit) iSurgeon2.surgeon$dispatch("10", new Object[]{this, scaleType});
            } else {
                // ImageView's scale type mapping is private, so it is reached by reflection
                try {
                    Method declaredMethod = ImageView.class.getDeclaredMethod("scaleTypeToScaleToFit", ImageView.ScaleType.class);
                    declaredMethod.setAccessible(true);
                    scaleToFit = (Matrix.ScaleToFit) declaredMethod.invoke(null, scaleType);
                } catch (Exception e) {
                    UniApi.c().w("ZenvelixCornerImageView", e);
                }
            }
            matrix.setRectToRect(drawableRect, viewRect, scaleToFit);
        }
    }

    /**
     * Returns a new view-sized ARGB bitmap that starts fully transparent; opaque pixels mark the
     * area DST_IN will keep. A zero width or height makes createBitmap throw, which onDraw
     * catches.
     */
    private Bitmap createCornerMask() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (Bitmap) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        if (this.cornerType == 0) {
            // The circle is centred and its radius comes from the width alone, so it fills a
            // square view edge to edge.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, this.maskPaint);
        } else {
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "8")) {
                iSurgeon2.surgeon$dispatch("8", new Object[]{this, canvas});
            } else {
                this.bitmapShader = new BitmapShader(Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.paint.setShader(null);
                this.mRect = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
                float f = this.cornerRadius;
                // Paint's default colour is opaque black, so the round rect marks its whole area
                // as kept.
                canvas.drawRoundRect(this.mRect, f, f, this.paint);
                // Corners without a radius are filled back in as square corners
                try {
                    // Each square fill covers the arc at that corner, e.g. with cornerRadius 9 in
                    // a 100x80 view, a zero topRightRadius fills (91, 0, 100, 9).
                    if (this.topLeftRadius == 0) {
                        float radius = this.cornerRadius;
                        canvas.drawRect(0.0f, 0.0f, radius, radius, this.paint);
                    }
                    if (this.topRightRadius == 0) {
                        RectF rectF = this.mRect;
                        float right = rectF.right;
                        float radius = this.cornerRadius;
                        canvas.drawRect(right - radius, 0.0f, right, radius, this.paint);
                    }
                    if (this.bottomLeftRadius == 0) {
                        RectF rectF2 = this.mRect;
                        float bottom = rectF2.bottom;
                        float radius = this.cornerRadius;
                        canvas.drawRect(0.0f, bottom - radius, radius, bottom, this.paint);
                    }
                    if (this.bottomRightRadius == 0) {
                        RectF rectF3 = this.mRect;
                        float right = rectF3.right;
                        float radius = this.cornerRadius;
                        float bottom = rectF3.bottom;
                        canvas.drawRect(right - radius, bottom - radius, right, bottom, this.paint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return createBitmap;
    }

    /**
     * Creates the three paints on every path, then reads radii and shape only when an attribute
     * set is given.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context, attributeSet});
            return;
        }
        // Flag 1 is ANTI_ALIAS_FLAG; 5 adds DITHER_FLAG to it.
        this.bitmapPaint = new Paint(1);
        this.maskPaint = new Paint(5);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ZenvelixCornerImageView);
            int i = R.styleable.ZenvelixCornerImageView_cornerRadius;
            // A single cornerRadius overrides the per-corner attributes and sets all four to the
            // same value, so no corner is squared.
            if (obtainStyledAttributes.hasValue(i)) {
                int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(i, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f, getResources().getDisplayMetrics()));
                this.cornerRadius = dimensionPixelSize;
                this.bottomRightRadius = dimensionPixelSize;
                this.bottomLeftRadius = dimensionPixelSize;
                this.topRightRadius = dimensionPixelSize;
                this.topLeftRadius = dimensionPixelSize;
            } else {
                // Each corner keeps its current 0 when its attribute is absent; cornerRadius
                // itself stays 0 in this branch.
                this.topLeftRadius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ZenvelixCornerImageView_topLeftRadius, this.topLeftRadius);
                this.topRightRadius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ZenvelixCornerImageView_topRightRadius, this.topRightRadius);
                this.bottomLeftRadius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ZenvelixCornerImageView_bottomLeftRadius, this.bottomLeftRadius);
                this.bottomRightRadius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ZenvelixCornerImageView_bottomRightRadius, this.bottomRightRadius);
            }
            this.cornerType = obtainStyledAttributes.getInt(R.styleable.ZenvelixCornerImageView_corner_type, 1);
            // TypedArray must be recycled after use, and none of its values are read after this.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Renders into a fresh offscreen bitmap each frame, because the DST_IN blend must act on the
     * image pixels alone and not on whatever is already in the view canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, canvas});
            return;
        }
        Bitmap bitmap = null;
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // With a zero width or height this throws; the catch below leaves bitmap null, so
                // the platform drawing path is used instead.
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmap);
                canvas2.save();
                Matrix matrix = null;
                // FIT_XY is handled by stretching the bounds to the view, so no matrix is needed
                // for it.
                if (getScaleType() == ImageView.ScaleType.FIT_XY) {
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                } else {
                    matrix = new Matrix();
                    computeImageMatrix(drawable, matrix);
                }
                if (matrix != null) {
                    canvas2.concat(matrix);
                }
                drawable.draw(canvas2);
                canvas2.restore();
                // The mask depends only on view size and corner settings, so it is rebuilt only
                // when missing, recycled or of a different size; radius changes made after the
                // first build do not reach an existing mask.
                if (this.cachedMask == null || this.cachedMask.isRecycled()
                        || this.cachedMask.getWidth() != getWidth() || this.cachedMask.getHeight() != getHeight()) {
                    this.cachedMask = createCornerMask();
                }
                this.bitmapPaint.reset();
                this.bitmapPaint.setFilterBitmap(false);
                this.bitmapPaint.setXfermode(this.xfermode);
                // DST_IN multiplies each image pixel's alpha by the mask's alpha, so everything
                // outside the circle or rounded shape turns transparent.
                canvas2.drawBitmap(this.cachedMask, 0.0f, 0.0f, this.bitmapPaint);
                // Cleared so the transfer mode cannot leak into later uses of this paint.
                this.bitmapPaint.setXfermode(null);
            }
        } catch (Throwable th) {
            // Catches Throwable, which includes out-of-memory errors from the per-frame bitmap.
            UniApi.c().w("ZenvelixCornerImageView", th);
        }
        // Falls back to ImageView's own drawing only when no offscreen bitmap was created, for
        // example when there is no drawable.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Like the other image setters, this passes straight to ImageView unless the hook takes it;
     * the next onDraw applies the mask.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, bitmap});
        } else {
            super.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, drawable});
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(resId)});
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, uri});
        } else {
            super.setImageURI(uri);
        }
    }

    /**
     * Starts a Phenix load into this view and keeps the request in the view tag, so a later call
     * can act on the earlier one before starting its own.
     */
    public void setImageUrl(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, url});
            return;
        }
        // Only a PhenixTicket tag is touched; any other tag is left as it is and then overwritten
        // below.
        if (getTag() != null && (getTag() instanceof PhenixTicket)) {
            ((PhenixTicket) getTag()).a();
        }
        // Whatever the request chain returns becomes the tag, which replaces any tag set elsewhere
        // on this view.
        setTag(Phenix.A().F(url).z(this, 1.0f));
    }
}

/*
 * Draws the view's drawable clipped to a circle or to a rectangle with rounded corners. onDraw
 * paints the drawable into an offscreen bitmap the size of the view, using a matrix chosen by the
 * scale type. It then composites a black mask from getBitmap over that bitmap with DST_IN, so only
 * pixels under the mask survive. The result is held through a weak reference and reused until it
 * is collected or recycled. Styled attributes give the initial radius and shape, and the setters
 * change them. Most methods first ask InstrumentAPI whether their key is supported; if it is, they
 * pass their arguments to surgeon$dispatch instead of running their own body.
 */
package com.taobao.trip.share.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.lang.ref.WeakReference;

import app.util.ScaledDifferenceCalculator;

public class RoundImageView extends ImageView {

    /**
     * Static hook read by the instrumented methods; when InstrumentAPI.support accepts it for a
     * method's key, that method forwards its arguments here and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static final int TYPE_CIRCLE = 0;

    public static final int TYPE_ROUND = 1;

    /**
     * Default radius in dp, converted to pixels in the constructor; at a density of 2.0, 10 dp
     * becomes 20 px.
     */
    private static final int BODER_RADIUS_DEFAULT = 10;

    private int borderRadius;

    private int type;

    /**
     * DST_IN keeps destination pixels only where the source mask has alpha, which cuts the
     * rendered drawable down to the mask's shape.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Mask produced by getBitmap; it is kept across draws and rebuilt only when it is null or
     * recycled.
     */
    private Bitmap cachedBitmap;

    /**
     * A weak reference lets the garbage collector reclaim the last composite; onDraw rebuilds it
     * once the reference is cleared.
     */
    private WeakReference<Bitmap> cacheRef;

    /**
     * Selects which corners are rounded when type is TYPE_ROUND; getBitmap switches on it to shape
     * the mask.
     */
    private CornerType cornerType;

    private Paint paint;

    public RoundImageView(Context context) {

        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
        } else {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Attributes left unset in the RoundByXfermode set fall back to the 10 dp radius and
            // the circle shape; the TypedArray is recycled once both values are read.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundByXfermode);

            int defaultRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, BODER_RADIUS_DEFAULT,
                    getResources().getDisplayMetrics());

            borderRadius = a.getDimensionPixelSize(
                    R.styleable.RoundByXfermode_borderRadius, defaultRadius);

            type = a.getInt(R.styleable.RoundByXfermode_type, TYPE_CIRCLE);

            a.recycle();
        }
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, canvas});
            return;
        }
        // The previous composite is reused while it is still reachable and not recycled; otherwise
        // the whole offscreen pass below runs again.
        Bitmap newBitmap = cacheRef == null ? null : cacheRef.get();

        if (newBitmap == null || newBitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            // Drawing stops when there is no drawable, or before layout, because
            // Bitmap.createBitmap needs a positive width and height.
            if (drawable == null || getWidth() <= 0 || getHeight() <= 0) return;

            float rate = 1.0f;

            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();
            newBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(newBitmap);
            if (type == TYPE_ROUND)
                rate = Math.max(getWidth() * 1.0f / drawableWidth, getHeight() * 1.0f
                        / drawableHeight);
            else {
                rate = (getWidth()) * 1.0f / (Math.min(drawableWidth, drawableHeight));
            }

            newCanvas.save();
            Matrix matrix = null;
            // FIT_XY stretches the drawable through its bounds alone, so no matrix is built.
            if (getScaleType() == ScaleType.FIT_XY) {
                drawable.setBounds(0, 0, getWidth(), getHeight());
            } else {
                matrix = new Matrix();
                ISurgeon matrixSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(matrixSurgeon, "5")) {
                    matrixSurgeon.surgeon$dispatch("5", new Object[]{this, drawable, matrix});
                } else {
                    ScaleType scaleType = getScaleType();
                    int dwidth = drawable.getIntrinsicWidth();
                    int dheight = drawable.getIntrinsicHeight();
                    int dwidth1 = getWidth();
                    int dheight2 = getHeight();
                    // MATRIX leaves the matrix as identity
                    if (ScaleType.MATRIX != scaleType) {
                        float scale;
                        float dx = 0, dy = 0;
                        if (ScaleType.CENTER_CROP == scaleType) {
                            // Aspect ratios are compared by cross multiplication. A 200x100
                            // drawable in a 100x100 view gives 20000 > 10000, so the height sets
                            // the scale (100/100 = 1.0) and the extra width becomes a horizontal
                            // offset.
                            if (dwidth * dheight2 > dwidth1 * dheight) {
                                scale = (float) dheight2 / (float) dheight;
                                dx = ScaledDifferenceCalculator.scaledDifference(dwidth, scale, dwidth1, 0.5f);
                            } else {
                                scale = (float) dwidth1 / (float) dwidth;
                                dy = ScaledDifferenceCalculator.scaledDifference(dheight, scale, dheight2, 0.5f);
                            }

                            matrix.setScale(scale, scale);
                            matrix.postTranslate(Math.round(dx), Math.round(dy));
                        } else if (ScaleType.CENTER_INSIDE == scaleType) {
                            // CENTER_INSIDE never enlarges the image. A 400x200 drawable in a
                            // 100x100 view takes min(0.25, 0.5) = 0.25, drawing at 100x50 with dy
                            // = round((100 - 50) * 0.5) = 25.
                            if (dwidth <= dwidth1 && dheight <= dheight2) {
                                scale = 1.0f;
                            } else {
                                scale = Math.min((float) dwidth1 / (float) dwidth,
                                        (float) dheight2 / (float) dheight);
                            }
                            dx = Math.round((dwidth1 - dwidth * scale) * 0.5f);
                            dy = Math.round((dheight2 - dheight * scale) * 0.5f);

                            matrix.setScale(scale, scale);
                            matrix.postTranslate(dx, dy);
                        } else {
                            // Any other non-MATRIX scale type maps the drawable's current bounds
                            // onto the whole view with FILL.
                            RectF mTempSrc = new RectF(drawable.getBounds());
                            RectF mTempDst = new RectF(0, 0, getWidth(), getHeight());

                            matrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.FILL);
                        }
                    }
                }
            }

            if (matrix != null) {
                newCanvas.concat(matrix);
            }
            // The drawable is drawn between save and restore, so the matrix does not move the mask
            // that is drawn at 0,0 afterwards.
            drawable.draw(newCanvas);
            newCanvas.restore();

            // Radius, type and corner changes reach the mask only when it is built here.
            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                cachedBitmap = getBitmap();
            }

            // Reset clears state left from the previous draw. The xfermode is removed again after
            // masking so that later draws with this paint blend normally.
            paint.reset();
            paint.setFilterBitmap(false);
            paint.setXfermode(xfermode);
            newCanvas.drawBitmap(cachedBitmap, 0, 0, paint);
            paint.setXfermode(null);

            canvas.drawBitmap(newBitmap, 0, 0, null);
            // The finished composite is cached only weakly, so memory pressure can force a rebuild
            // on a later frame.
            cacheRef = new WeakReference<Bitmap>(newBitmap);
        }

        if (newBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(newBitmap, 0, 0, paint);
        }
    }

    /**
     * Builds an opaque black shape on a transparent bitmap the size of the view; under DST_IN,
     * only the black area keeps image pixels.
     */
    public Bitmap getBitmap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Bitmap) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        if (type == TYPE_ROUND) {
            float width = getWidth(), height = getHeight();
            RectF arcRectF = null, rectF = null;

            // For a single side, a round rect 2*radius deep rounds that edge and a plain rect from
            // radius onward squares off the opposite corners. For TOP in a 100x80 view with radius
            // 10, that is a round rect over y 0..20 plus a rect over y 10..80.
            switch (cornerType) {
                case ALL:
                    arcRectF = new RectF(0, 0, width, height);
                    break;
                case TOP:
                    arcRectF = new RectF(0, 0, width, borderRadius * 2);
                    rectF = new RectF(0, borderRadius, width, height);
                    break;
                case BOTTOM:
                    arcRectF = new RectF(0, height - borderRadius * 2, width, height);
                    rectF = new RectF(0, 0, width, height - borderRadius);
                    break;
                case LEFT:
                    arcRectF = new RectF(0, 0, borderRadius * 2, height);
                    rectF = new RectF(borderRadius, 0, width, height);
                    break;
                case RIGHT:
                    arcRectF = new RectF(width - borderRadius * 2, 0, width, height);
                    rectF = new RectF(0, 0, width - borderRadius, height);
                    break;
            }

            canvas.drawRoundRect(arcRectF, borderRadius, borderRadius, paint);
            if (rectF != null) canvas.drawRect(rectF, paint);
        } else {
            // The circle's diameter equals the view width.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2,
                    paint);
        }
        return bitmap;
    }

    /**
     * The new value is read the next time getBitmap builds a mask.
     */
    public void setBorderRadius(int borderRadius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, borderRadius});
            return;
        }
        this.borderRadius = borderRadius;
    }

    public void setCornerType(CornerType cornerType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, cornerType});
            return;
        }
        this.cornerType = cornerType;
    }

    public void setType(int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    /**
     * ALL rounds all four corners; each other value rounds the two corners on the side it names.
     */
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }
}

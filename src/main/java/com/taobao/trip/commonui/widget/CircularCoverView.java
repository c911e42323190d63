/*
 * Overlay view that paints the cover color only in the four corner regions outside rounded arcs,
 * so whatever lies beneath shows rounded corners edged in that color. Each draw builds a mask of
 * quarter-circle wedges and a bitmap of corner squares in the cover color. It then composites the
 * squares over the wedges with SRC_OUT inside an offscreen layer. Radii and color come from XML
 * attributes or the two setters.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.zenvelix.fast.R;

public class CircularCoverView extends View {

    /**
     * Corner radii in pixels; 30 is the fallback when an attribute is absent, and
     * getDimensionPixelSize converts XML dimensions to pixels.
     */
    private int leftTopRadius = 30;
    private int leftBottomRadius = 30;
    private int rightTopRadius = 30;
    private int rightBottomRadius = 30;
    private int coverColor = 0xff666666;

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularCoverView);
        leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.CircularCoverView_left_top_radius, leftTopRadius);
        leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.CircularCoverView_left_bottom_radius, leftBottomRadius);
        rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.CircularCoverView_right_top_radius, rightTopRadius);
        rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.CircularCoverView_right_bottom_radius, rightBottomRadius);
        coverColor=typedArray.getColor(R.styleable.CircularCoverView_cover_color, coverColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmap.createBitmap rejects a zero width or height, so drawing waits until the view has
        // a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        // The offscreen layer limits SRC_OUT to these two bitmaps; without it the mode would also
        // act on what is already drawn below.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Both bitmaps are allocated on every draw.
        Bitmap bitmap1 = createRadianBitmap(getWidth(), getHeight());
        canvas.drawBitmap(bitmap1, 0, 0, paint);
        // keep only the cover color outside the rounded corner arcs
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Bitmap bitmap2 = createColorBitmap(getWidth(), getHeight());
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    /**
     * Each wedge is a 90-degree pie slice of a circle whose 2r-square box sits in its corner. The
     * top-left slice starts at 180 degrees, so for r = 30 it fills the quarter disk centered at
     * (30, 30). SRC_OUT uses only the wedge's alpha, so the red itself never shows.
     */
    private Bitmap createRadianBitmap(int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasRota = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF0000);
        canvasRota.drawArc(new RectF(0, 0, leftTopRadius * 2, leftTopRadius * 2), 180, 90, true, paint);
        canvasRota.drawArc(new RectF(0, getHeight() - leftBottomRadius * 2, leftBottomRadius * 2, getHeight()), 90, 90, true, paint);
        canvasRota.drawArc(new RectF(getWidth() - rightTopRadius * 2, 0, getWidth(), rightTopRadius * 2), 270, 90, true, paint);
        canvasRota.drawArc(new RectF(getWidth() - rightBottomRadius * 2, getHeight() - rightBottomRadius * 2, getWidth(), getHeight()), 0, 90, true, paint);
        return bitmap;
    }

    /**
     * Each square is r by r in its corner, and SRC_OUT keeps the part the wedge does not cover.
     * For r = 30 the point (2, 2) lies about 39.6 px from (30, 30), outside the wedge, so it stays
     * painted.
     */
    private Bitmap createColorBitmap(int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasRota = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(coverColor);
        canvasRota.drawRect(new RectF(0, 0, leftTopRadius, leftTopRadius), paint);
        canvasRota.drawRect(new RectF(0, getHeight() - leftBottomRadius, leftBottomRadius, getHeight()), paint);
        canvasRota.drawRect(new RectF(getWidth() - rightTopRadius, 0, getWidth(), rightTopRadius), paint);
        canvasRota.drawRect(new RectF(getWidth() - rightBottomRadius, getHeight() - rightBottomRadius, getWidth(), getHeight()), paint);
        return bitmap;
    }

    /**
     * Argument order is left-top, right-top, left-bottom, right-bottom, unlike the field order.
     * The new values are used on the next onDraw; this method does not request one.
     */
    public void setRadians(int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.leftBottomRadius = leftBottomRadius;
        this.rightBottomRadius = rightBottomRadius;
    }

    /**
     * Also used only from the next draw onward.
     */
    public void setCoverColor(@ColorInt int coverColor){
        this.coverColor=coverColor;
    }
}

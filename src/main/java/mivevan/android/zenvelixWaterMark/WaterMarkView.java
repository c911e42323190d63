/*
 * Tiles the watermark bitmap from WaterMarkImpl over the view's whole area at a low alpha and
 * passes every touch through. The bitmap, its size and the alpha are read at construction and
 * again on attach, and updateAlpha can change the alpha later. draw stops without drawing when the
 * bitmap is missing or recycled, or when any size is zero.
 */
package mivevan.android.zenvelixWaterMark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

public class WaterMarkView extends View {

    /**
     * 水印bitmap
     */
    private Bitmap bitmap;

    /**
     * 水印bitmap宽度
     */
    private int bitmapWidth;

    /**
     * 水印bitmap高度
     */
    private int bitmapHeight;

    /**
     * 透明度
     */
    private int alpha;

    public WaterMarkView(@NonNull Context context) {
        super(context);
        UniApi.getLogger().d("WaterMarkView", "init");
        bitmap = WaterMarkImpl.getInstance().getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        alpha = WaterMarkImpl.getInstance().getAlpha();

        EnvConstant envConstant = UniApi.getEnvironment().getEnvConstant();
        // Outside the PRECAST environment the alpha is capped at 13 out of 255 to keep the tiles
        // faint; for example, 40 becomes 13, while 10 stays 10.
        if (alpha > 13 && !EnvConstant.PRECAST.equals(envConstant)) {
            alpha = 13;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        UniApi.getLogger().d("WaterMarkView", "onAttachedToWindow");
        // Re-reads the bitmap because it may have been set or replaced since construction. The
        // alpha is re-read only when the constructor found no usable bitmap, so a value set by
        // updateAlpha otherwise stays in place.
        bitmap = WaterMarkImpl.getInstance().getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                alpha = WaterMarkImpl.getInstance().getAlpha();
                if (alpha > 13 && !EnvConstant.PRECAST.equals(UniApi.getEnvironment().getEnvConstant())) {
                    alpha = 13;
                }
            }
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UniApi.getLogger().d("WaterMarkView", "onDetachedFromWindow");
    }

    /**
     * 更新透明度
     */
    public void updateAlpha(int alpha) {
        UniApi.getLogger().d("WaterMarkView", "updateAlpha:" + alpha);
        // Redraws only when the value changes. Unlike the constructor and attach paths, this
        // method applies no cap of 13.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidate();
        }
    }

    /**
     * draw方法，此处进行平铺水印处理
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        UniApi.getLogger().d("WaterMarkView", "draw");
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            final int myHeight = getHeight();
            final int myWidth = getWidth();

            if (myHeight <= 0 || myWidth <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
                return;
            }

            // For a 1080x1920 view and a 400x300 bitmap, horzCount is 2 and then 3 after the extra
            // column; vertCount is 6, and the remainder of 120 raises it to 7.
            int horzCount = myWidth / bitmapWidth;
            int vertCount = myHeight / bitmapHeight;
            if (myHeight % bitmapHeight > 0) {
                vertCount++;
            }

            horzCount++;

            Paint p = new Paint();
            p.setAlpha(alpha);

            for (int i = 0; i < vertCount; i++) {
                for (int j = 0; j < horzCount; j++) {
                    // Each row i is shifted left by i pixels, so the rows are staggered. The
                    // always-added extra column covers the gap this shift leaves at the right
                    // edge.
                    canvas.drawBitmap(bitmap, j * (bitmapWidth) - i, i * (bitmapHeight), p);
                }
            }
        } catch (Throwable t) {
            UniApi.getLogger().e("WaterMarkView", t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // never consume touches, so they reach the views underneath
        return false;
    }
}

/*
 * Draws a loading spinner of twelve spokes around one centre, each spoke darker than the one
 * before, and turns it by 30 degrees every 100 ms. The tick runnable advances the shared rotation
 * and invalidates the view. onDraw then paints the spokes and, while loading is true, posts the
 * next tick, so drawing and ticking drive each other. startLoading and stopLoading switch that
 * loop on and off through the same handler.
 */
package com.taobao.trip.train.home.trainsearchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ChrysanthemumLoadingView extends View {

    public ChrysanthemumLoadingView(Context context) {
        super(context);
        initPaint();
    }
    public ChrysanthemumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Offset of every spoke in degrees; the tick keeps it in 0..330 in steps of 30.
     */
    private int rotation = 0;

    private boolean loading = true;

    private int innerRadius;
    private int outerRadius;
    private int center = 0;
    private int alphaStep;

    private Paint paint;

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAlpha(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed on the first draw, when the size is known, and outerRadius stays 0
        // until then. For a 100x60 view the side is 60, giving inner radius 12, outer radius 30,
        // centre (30,30) and stroke width 3.
        if (outerRadius == 0) {
            int width = getWidth();
            int height = getHeight();
            int dimesion = Math.min(width, height);
            innerRadius = dimesion / 5;
            outerRadius = dimesion / 2;
            center = dimesion / 2;
            alphaStep = 12;
            paint.setStrokeWidth(dimesion / 2 / 10.0F);
            setVisibility(View.VISIBLE);
        } else { // clean canvas
        	canvas.drawColor( Color.TRANSPARENT );
        }

        // alphaStep serves as both the spoke count and the alpha increment: spokes sit 30 degrees
        // apart, and spoke i gets alpha 12*i, from 0 up to 132.
        for(int i = 0; i < alphaStep; i++) {
            int rotate = 360/alphaStep * i + rotation;
            int alpha = alphaStep * i;
            paint.setAlpha(alpha);

            double theta = Math.toRadians(rotate);
            double sin = Math.sin(theta);
            double cos = Math.cos(theta);

            float sx = center + (float)(innerRadius * cos);
            float sy = center + (float)(innerRadius * sin);
            float ex = center + (float)(outerRadius * cos);
            float ey = center + (float)(outerRadius * sin);
            canvas.drawLine(sx, sy, ex, ey, paint);
        }

        // While loading, each draw replaces any pending tick with one next tick. The animation runs
        // until stopLoading removes the pending callback and clears the loading state.
        handler.removeCallbacks(tickRunnable);
        if (loading) {
            handler.postDelayed(tickRunnable, 100);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so ticks run
     * there.
     */
    private Handler handler = new Handler();

    private Runnable tickRunnable = new Runnable() {

        public void run() {

            rotation = rotation + 30;
            rotation = rotation % 360;
            invalidate();
        }
    };

    /**
     * Posts a tick at once, so rotation and redraw start without waiting for a draw; removing
     * first leaves a single pending tick.
     */
    public void startLoading() {
        loading = true;
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    /**
     * With loading false, onDraw no longer reposts, so a redraw that is already queued does not
     * restart the loop.
     */
    public void stopLoading() {
        loading = false;
        handler.removeCallbacks(tickRunnable);
    }
}

/*
 * Clips a view's drawing to a rounded rectangle through layered compositing. The owner sets the
 * area with setRoundRectArea and then calls drawCanvasLayer before drawing its content. That call
 * saves a layer, paints a white rounded rectangle, and saves a second layer whose SRC_IN paint
 * keeps new pixels only where the rectangle was painted. Neither saved layer is restored here.
 */
package com.taobao.trip.commonbusiness.guesslike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class RoundCornerViewDelegate {
    private Context mContext;
    private View mView;
    private final RectF roundRect = new RectF();
    /**
     * Used as both the x and y corner radius; setRectRadius invalidates the view so the next draw
     * picks it up.
     */
    private float rectRadius = 12.0F;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    public RoundCornerViewDelegate(View view,Context context) {
        mView = view;
        mContext = context;
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination already has coverage, so content
        // outside the rounded shape is dropped when this layer merges down.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
    }

    public void drawCanvasLayer(Canvas canvas) {
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rectRadius, rectRadius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    public void setRectRadius(float rectRadius) {
        this.rectRadius = rectRadius;
        if(mView != null) {
            mView.invalidate();
        }
    }

    public void setRoundRectArea(int paddingLeft,int paddingRight,int paddingTop,int paddingBottom,int width,int height) {
        // Example: all paddings 10 with width 200 and height 100 give the rect (10, 10, 190, 90).
        // It must be set before drawCanvasLayer, or the layers and shape use an empty rect.
        roundRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
    }
}

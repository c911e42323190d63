/*
 * Clips the image to a rounded rectangle as it draws. setRadius converts dp to pixels once and
 * asks for a redraw. onDraw builds the path from the view's current size on every draw, so a
 * resize needs no extra call.
 */
package com.zenvelix.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An image view whose corners are rounded off with the given radius, in dp.
 */
public class CornerMaskZenvelixImageView extends ZenvelixImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radiusPx;

    public CornerMaskZenvelixImageView(Context context) {
        super(context);
    }

    public CornerMaskZenvelixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerMaskZenvelixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(float radiusDp) {
        // With density 3, setRadius(8) gives 24 pixels.
        radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less, which is the default, draws without any clipping.
        if (radiusPx <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radiusPx, radiusPx, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching anything drawn after this
        // view's content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * Clips the image to a rounded rectangle through a ViewOutlineProvider whose corner radius is
 * radiusPx. setRadius converts dp to pixels and invalidates the outline, so the provider runs
 * again. The mask colour is the view's background, which shows under the image and is clipped by
 * the same outline.
 */
package com.taobao.trip.destination.spoi.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * An image with rounded corners (radius in dp); the mask color fills the image area while it
 * loads.
 */
public class CornerMaskFliggyImageView extends ZenvelixImageView {
    /**
     * Starts at 0, so corners stay square until setRadius is called.
     */
    private float radiusPx;

    public CornerMaskFliggyImageView(Context context) {
        this(context, null);
    }

    public CornerMaskFliggyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerMaskFliggyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is requested, so the rounding follows
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        // Without this the outline would shape only the shadow, not the drawn content.
        setClipToOutline(true);
    }

    public void setRadius(float radiusDp) {
        // For example, 8dp at density 3 gives a 24px radius.
        radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        invalidateOutline();
    }

    public void setMaskColor(int color) {
        setBackgroundColor(color);
    }
}

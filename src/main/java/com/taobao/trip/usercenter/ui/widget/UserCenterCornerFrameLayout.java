/*
 * Clips the frame and its children to a rounded rectangle through an outline provider. The radius
 * starts at 0, so the corners stay square until setRadius is called.
 */
package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;


/**
 * A frame with rounded corners; the radius is given in the 750-wide design unit.
 */
public class UserCenterCornerFrameLayout extends FrameLayout {
    private float radiusPx;

    public UserCenterCornerFrameLayout(Context context) {
        this(context, null);
    }

    public UserCenterCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        // Without this the outline would only shape shadows and would not clip drawing.
        setClipToOutline(true);
    }

    public void setRadius(int radius) {
        // Scales the radius so that 750 units span the screen width. For example, 20 on a
        // 1080-pixel-wide screen gives 20 * 1080 / 750 = 28.8 px.
        radiusPx = radius * getResources().getDisplayMetrics().widthPixels / 750f;
        // Makes the provider run again so the new radius takes effect.
        invalidateOutline();
    }
}

/*
 * Draws this frame layout, including its own content and its children, between beginLayer and draw
 * calls on one HomeRadiusUtils helper. setRadiusPx hands that helper radiusPx for the first two
 * radius arguments and zero for the last two.
 */
package com.taobao.trip.home.view.location;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.trip.home.dinamicx.utils.HomeRadiusUtils;

public class ZenvelixHomeTopRadiusView extends FrameLayout {

    private HomeRadiusUtils radiusUtils;

    public ZenvelixHomeTopRadiusView(@NonNull Context context) {
        super(context);
        radiusUtils = new HomeRadiusUtils();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Child drawing gets the same begin, super, finish bracket as draw below, so children pass
        // through the helper too.
        radiusUtils.beginLayer(this, canvas);
        super.dispatchDraw(canvas);
        radiusUtils.draw(this, canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        radiusUtils.beginLayer(this, canvas);
        super.draw(canvas);
        radiusUtils.draw(this, canvas);
    }

    // Rounds only the two top corners.
    public void setRadiusPx(int radiusPx) {
        radiusUtils.setCornerRadiiRaw(this, radiusPx, radiusPx, 0, 0);
    }
}

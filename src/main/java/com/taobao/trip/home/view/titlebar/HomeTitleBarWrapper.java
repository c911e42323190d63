/*
 * Hosts a single HomeTitleBar that fills its bounds and hands that bar to HomeAIHideTopJSPlugin.
 * Its drawing passes are wrapped with HomeRadiusUtils so corner radii can be applied.
 */
package com.taobao.trip.home.view.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.trip.home.dinamicx.utils.HomeRadiusUtils;
import com.taobao.trip.home.innertab.ai.jsb.HomeAIHideTopJSPlugin;

public class HomeTitleBarWrapper extends FrameLayout {

    public HomeTitleBar mTitleBarView;
    private HomeRadiusUtils radiusUtils = new HomeRadiusUtils();

    public HomeTitleBarWrapper(@NonNull Context context, HomeTitleBar titleBarView) {
        super(context);
        addView(titleBarView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTitleBarView = titleBarView;
        // Registered statically, so the plugin refers to the most recently constructed wrapper's
        // title bar.
        HomeAIHideTopJSPlugin.setHomeTitleBar(mTitleBarView);
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Both draw and dispatchDraw bracket the super call with beginLayer and draw, so the
        // radius handling covers the view's own content as well as its children.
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



    public void setRadiusPx(int radiusPx) {
        // Only the first two of the four corner values receive the radius; the other two are 0.
        radiusUtils.setCornerRadiiRaw(this,radiusPx,radiusPx,0,0 );
    }
}

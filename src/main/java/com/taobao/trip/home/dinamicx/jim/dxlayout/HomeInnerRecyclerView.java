/*
 * Rounds the corners of a RecyclerView with a HomeOffsetRadiusUtils helper that each instance
 * owns. The constructors chain to the three-argument one, which creates the helper and sets its
 * default radii. Both dispatchDraw and draw call beginClip before the framework drawing and the
 * helper's draw after it. setRadius swaps the radii at runtime.
 */
package com.taobao.trip.home.dinamicx.jim.dxlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.home.dinamicx.utils.HomeOffsetRadiusUtils;
import com.taobao.uikit.feature.view.TRecyclerView;

public class HomeInnerRecyclerView extends TRecyclerView {
    private HomeOffsetRadiusUtils offsetRadiusUtils;

    public HomeInnerRecyclerView(Context context) {
        this(context, null);
    }

    public HomeInnerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeInnerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offsetRadiusUtils = new HomeOffsetRadiusUtils();
        // Nine is converted to pixels for the current screen and used for the last two of the four
        // radii, while the first two stay zero.
        int dpRadius = DXScreenTool.ap2px(context, 9f);
        offsetRadiusUtils.setRadii(this, 0, 0, dpRadius, dpRadius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        offsetRadiusUtils.beginClip(this, canvas);
        super.dispatchDraw(canvas);
        offsetRadiusUtils.draw(this, canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        offsetRadiusUtils.beginClip(this, canvas);
        super.draw(canvas);
        offsetRadiusUtils.draw(this, canvas);
    }

    public void setRadius(int radius) {
        // Only the last two radii change, and the first two are reset to zero; the layout and
        // redraw requests make the new radii show.
        offsetRadiusUtils.setRadii(this, 0, 0, radius, radius);
        requestLayout();
        invalidate();
    }

}

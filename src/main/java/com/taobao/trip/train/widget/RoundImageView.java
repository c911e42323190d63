/*
 * Clips an image view to a rectangle with rounded corners. init sets a default radius from
 * Utils.dip2px(6), and onLayout records the laid-out width and height. onDraw then builds a clip
 * path from these three fields before the parent draws the image. setRadius replaces the radius in
 * raw pixels and asks for a redraw. Each method first offers the call to the surgeon dispatch and
 * skips its own body if accepted.
 */
package com.taobao.trip.train.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.common.util.Utils;

public class RoundImageView extends ZenvelixImageView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Laid-out size in pixels, which stays 0 until onLayout runs.
     */
    float height;
    float radius = 0.0f;
    float width;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.radius = (float) Utils.dip2px(getContext(), 6.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, canvas});
            return;
        }
        // The view clips only when it is at least as wide as the radius and taller than it, so
        // before the first layout (size 0) the image draws unclipped. Example: radius 12 on a
        // 100x80 view gives straight edges from 12 to 88 across and from 12 to 68 down, joined by
        // quadratic curves whose control points are the four corners.
        if (this.width >= this.radius && this.height > this.radius) {
            Path path = new Path();
            path.moveTo(this.radius, 0.0f);
            path.lineTo(this.width - this.radius, 0.0f);
            path.quadTo(this.width, 0.0f, this.width, this.radius);
            path.lineTo(this.width, this.height - this.radius);
            path.quadTo(this.width, this.height, this.width - this.radius, this.height);
            path.lineTo(this.radius, this.height);
            path.quadTo(0.0f, this.height, 0.0f, this.height - this.radius);
            path.lineTo(0.0f, this.radius);
            path.quadTo(0.0f, 0.0f, this.radius, 0.0f);
            // The clip stays on the canvas for the super.onDraw call that follows, so image pixels
            // outside the path are not drawn.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, changed, left, top, right, bottom});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        this.width = (float) getWidth();
        this.height = (float) getHeight();
    }

    public void setRadius(int radius2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, radius2});
            return;
        }
        // The int is used directly as pixels. postInvalidate can be called off the UI thread, and
        // it triggers onDraw to build a path with the new radius.
        this.radius = (float) radius2;
        postInvalidate();
    }
}

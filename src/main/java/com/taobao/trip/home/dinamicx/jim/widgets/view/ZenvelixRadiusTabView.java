/*
 * Builds a LinearLayout that centres its children vertically and sends all its drawing through a
 * HomeRadiusUtils instance set up with corner radii of 30 on all four corners. In both draw and
 * dispatchDraw, the superclass drawing is wrapped between radiusUtils.beginLayer and
 * radiusUtils.draw, in that order. Each override may instead be handed to
 * $surgeonFlag.surgeon$dispatch when InstrumentAPI supports its id.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.utils.HomeRadiusUtils;

public class ZenvelixRadiusTabView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created at declaration, so it already exists when the constructor body calls setCornerRadii.
     */
    private HomeRadiusUtils radiusUtils = new HomeRadiusUtils();

    public ZenvelixRadiusTabView(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixRadiusTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixRadiusTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        radiusUtils.setCornerRadii(this, 30, 30, 30, 30);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        radiusUtils.beginLayer(this, canvas);
        // The children are drawn between beginLayer and draw, so radiusUtils.draw runs after all
        // of them.
        super.dispatchDraw(canvas);
        radiusUtils.draw(this, canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }
        radiusUtils.beginLayer(this, canvas);
        super.draw(canvas);
        radiusUtils.draw(this, canvas);
    }

}

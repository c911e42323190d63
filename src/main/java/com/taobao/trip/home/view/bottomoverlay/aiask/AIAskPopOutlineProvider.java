/*
 * Gives the pop a rounded-rectangle outline over the view's full current width and height, with a
 * 24dp corner radius converted to pixels through the stored context.
 */
package com.taobao.trip.home.view.bottomoverlay.aiask;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class AIAskPopOutlineProvider extends ViewOutlineProvider {
    private static transient ISurgeon $surgeonFlag;
    final Context context;

    AIAskPopOutlineProvider(AIAskPopView popView, Context context) {
        this.context = context;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, view, outline});
            return;
        }
        // The radius and bounds are recomputed on every outline query, so a resized view keeps the
        // same corners.
        int radius = UnitUtils.toPx(this.context, 24);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

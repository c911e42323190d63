/*
 * A GridView that reports the full height of all its rows instead of a scrolling window. Its
 * onMeasure is first offered to the surgeon dispatch, and it skips its own body when the dispatch
 * accepts.
 */
package com.taobao.trip.train.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class NestGridView extends GridView {
    private static transient ISurgeon $surgeonFlag;

    public NestGridView(Context context) {
        super(context);
    }

    public NestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When InstrumentAPI.support accepts the surgeon for id "1", the measure call goes to
        // surgeon$dispatch and super.onMeasure is not run here.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // Measure with the largest AT_MOST height so every row is shown inside a scrolling parent
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}

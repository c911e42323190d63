/*
 * A clickable passenger cell with a fixed height of 50dp that fills its parent's width and shows a
 * right arrow. It reuses the label, value and icon handling of PassengerCommonClickCellView and
 * only fixes the size and the icon.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.usercenter.util.DensityPixel;

public class PassengerClickView extends PassengerCommonClickCellView {
    private static transient ISurgeon $surgeonFlag;

    public PassengerClickView(Context context) {
        this(context, null);
    }

    public PassengerClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout params are set before the hook check, so the 50dp height applies even when
        // construction is dispatched. They also give init a LinearLayout.LayoutParams to change
        // when a margin is configured.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , DensityPixel.dip2px(context, 50.0F)));
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // A non-zero drawable makes applyIcon succeed, which makes the right icon container
        // visible.
        setRightIcon(R.drawable.usercenter_ic_element_cell_arrow_normal);
    }
}

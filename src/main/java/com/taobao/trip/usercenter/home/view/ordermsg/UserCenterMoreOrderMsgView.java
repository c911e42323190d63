/*
 * Inflates the usercenter_order_msg_more layout into this view as a horizontal, centred row with
 * top and bottom padding, and leaves the view hidden. All three constructors share the same setup
 * in initView, and nothing in this class makes the row visible again.
 */
package com.taobao.trip.usercenter.home.view.ordermsg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.usercenter.util.UnitUtils;

public class UserCenterMoreOrderMsgView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    public UserCenterMoreOrderMsgView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // When InstrumentAPI reports support for id "1", the call and its arguments are handed to
        // $surgeonFlag and the local setup below is skipped entirely.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Padding values go through UnitUtils.px2adapterPx, so 8 and 28 are design units scaled
        // for the device, not raw pixels.
        int paddingTop = UnitUtils.px2adapterPx(context, 8);
        int paddingBottom = UnitUtils.px2adapterPx(context, 28);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, paddingTop, 0, paddingBottom);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the orientation, gravity and padding set above apply to them.
        LayoutInflater.from(context).inflate(R.layout.usercenter_order_msg_more, this, true);
        setVisibility(GONE);
    }
    public UserCenterMoreOrderMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCenterMoreOrderMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}

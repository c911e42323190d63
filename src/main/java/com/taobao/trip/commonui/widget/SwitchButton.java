package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that tells its listener when the user turns it.
 */
public class SwitchButton extends SwitchCompat {

    /** Told the new state after the switch was turned. */
    public interface OnSwitcherSwitchListener {
        void onSwitch(boolean isOn);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitcherSwitchListener(final OnSwitcherSwitchListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitch(isChecked);
            }
        });
    }
}

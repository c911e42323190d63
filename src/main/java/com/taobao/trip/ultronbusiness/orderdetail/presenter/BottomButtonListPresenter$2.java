package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

public class BottomButtonListPresenter$2 implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onAnimationEnd(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            Objects.requireNonNull(null);
            throw null;
        }
        // End uses key "3", start "1" and repeat "2", so $surgeonFlag tells the three callbacks
        // apart by key alone.
        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        // Repeat has no local work here. Only $surgeonFlag, under key "2", can act on it.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        // Start likewise acts only through key "1". Without support it is a no-op.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
        }
    }
}

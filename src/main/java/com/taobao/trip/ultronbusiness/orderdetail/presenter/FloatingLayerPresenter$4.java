package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

public class FloatingLayerPresenter$4 implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;
    FloatingLayerPresenter presenter;

    @Override
    public void onAnimationEnd(Animation animation) {
        // End, repeat and start use keys "3", "2" and "1". Only end has local work, and it
        // requires presenter to be set or it throws NullPointerException.
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            Objects.requireNonNull(presenter);
            throw null;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        // Repeat and start have no local work. Without key support they do nothing.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
        }
    }
}

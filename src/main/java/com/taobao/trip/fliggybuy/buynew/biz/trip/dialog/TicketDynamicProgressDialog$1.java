package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Runs when a section's slide-in ends; flag is that section's pauseAfter.
 */
public class TicketDynamicProgressDialog$1 implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;
    final TicketDynamicProgressDialog dialog;
    final View view;
    final boolean flag;

    TicketDynamicProgressDialog$1(TicketDynamicProgressDialog dialog, View view, boolean flag) {
        this.dialog = dialog;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            return;
        }
        // view is the check icon. When it is null the pop is skipped and playback continues
        // directly.
        if (view != null) {
            TicketDynamicProgressDialog.animateSecIn(dialog, view, flag);
        } else {
            dialog.advance(flag, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
            return;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
            return;
        }
    }
}

package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.nineoldandroids.animation.Animator;

/**
 * Continues playback once the check icon's scale animation ends; flag carries the section's
 * pauseAfter.
 */
public class TicketDynamicProgressDialog$2 implements Animator.AnimatorListener {
    private static transient ISurgeon $surgeonFlag;
    final TicketDynamicProgressDialog dialog;
    final boolean flag;

    TicketDynamicProgressDialog$2(TicketDynamicProgressDialog dialog, boolean flag) {
        this.dialog = dialog;
        this.flag = flag;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animator});
            return;
        }
        // Passing false for immediate means that, without a pause, the next section starts within
        // this callback.
        dialog.advance(flag, false);
    }

    /**
     * A cancelled pop does not advance playback.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, animator});
            return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animator});
            return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, animator});
            return;
        }
    }
}

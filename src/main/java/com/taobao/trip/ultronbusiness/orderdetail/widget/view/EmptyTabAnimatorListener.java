/*
 * An Animator.AnimatorListener whose four callbacks have no behaviour of their own. Each one only
 * forwards to surgeon$dispatch when InstrumentAPI.support accepts the static $surgeonFlag, with
 * key 1 for start, 2 for end, 3 for cancel and 4 for repeat.
 */
package com.taobao.trip.ultronbusiness.orderdetail.widget.view;

import android.animation.Animator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EmptyTabAnimatorListener implements Animator.AnimatorListener {
    /**
     * While InstrumentAPI.support rejects this flag, every callback returns without doing
     * anything.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
        }
    }

    /**
     * Android also calls this after onAnimationCancel, so a cancelled animation dispatches both
     * key 3 and key 2.
     */
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, animation});
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
        }
    }
}

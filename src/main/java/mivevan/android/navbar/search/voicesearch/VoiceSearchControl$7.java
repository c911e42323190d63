package mivevan.android.navbar.search.voicesearch;

import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Tracks the push-up animation: isAnimating is true from start to end, so hide() is ignored
 * meanwhile. Hook ids are "1" for start, "2" for end and "3" for repeat; repeat has no body of its
 * own.
 */
public class VoiceSearchControl$7 implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;
    final VoiceSearchControl control;

    VoiceSearchControl$7(VoiceSearchControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
            return;
        }
        control.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
            return;
        }
        control.isAnimating = true;
    }
}

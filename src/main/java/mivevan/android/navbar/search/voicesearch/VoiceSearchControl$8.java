package mivevan.android.navbar.search.voicesearch;

import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Ends the hide animation. 8 is View.GONE, set again after the animation finishes, and clearing
 * isAnimating lets hide() run again. This flag is shared with the push-up listener.
 */
public class VoiceSearchControl$8 implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;
    final VoiceSearchControl control;

    VoiceSearchControl$8(VoiceSearchControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
            return;
        }
        control.contentView.setVisibility(8);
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

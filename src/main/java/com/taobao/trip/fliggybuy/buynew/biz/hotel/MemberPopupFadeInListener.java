/*
 * Arms the popup backdrop once the fade-in finishes. onAnimationEnd installs a click listener on
 * mMemberPriceDetailView that calls the handler's hidePopup. The start and repeat callbacks do no
 * local work. This class and MemberPopupPushInListener both write the same view's click listener,
 * so the later end callback wins.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.view.View;
import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Listens to the backdrop fade-in. Only after it ends does a backdrop tap call hidePopup, so taps
 * during the open animation do nothing. hidePopup removes that listener again when it starts.
 */
public class MemberPopupFadeInListener implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelPriceBarExtHandler handler;

    MemberPopupFadeInListener(HotelPriceBarExtHandler hotelPriceBarExtHandler) {
        this.handler = hotelPriceBarExtHandler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            return;
        }
        // A new listener object is made on each end. setOnClickListener replaces any earlier one,
        // so only one listener is ever active.
        this.handler.mMemberPriceDetailView.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own flag, which is checked with key "1" on every tap.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    // Reached through the outer instance, so taps close through the same handler
                    // that owns the animation.
                    MemberPopupFadeInListener.this.handler.hidePopup();
                }
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
        }
    }
}

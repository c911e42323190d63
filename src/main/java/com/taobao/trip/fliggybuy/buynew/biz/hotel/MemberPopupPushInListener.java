/*
 * Arms the popup backdrop when the panel's push-in animation ends, by giving
 * mMemberPriceDetailView a click listener that calls the handler's hidePopup. The start and repeat
 * callbacks only forward to the surgeon hook. Because the fade-in listener sets the same view's
 * listener, tap-to-close becomes active when the first of the two animations ends.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.view.View;
import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Listens to the panel push-in. Like MemberPopupFadeInListener, it makes the backdrop tap-to-close
 * only after its animation ends. Both set the same view's listener, and whichever ends later
 * replaces the other.
 */
public class MemberPopupPushInListener implements Animation.AnimationListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelPriceBarExtHandler handler;

    MemberPopupPushInListener(HotelPriceBarExtHandler hotelPriceBarExtHandler) {
        this.handler = hotelPriceBarExtHandler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            return;
        }
        // Each end creates a fresh listener, and setOnClickListener drops whatever was set before,
        // including the fade-in's.
        this.handler.mMemberPriceDetailView.setOnClickListener(new View.OnClickListener() {
            // The inner listener has a separate flag, consulted with key "1" on every tap.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    // The outer handler is captured, so the backdrop tap and the close icon share
                    // one close path.
                    MemberPopupPushInListener.this.handler.hidePopup();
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

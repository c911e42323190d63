/*
 * Turns ad-source progress events into ATAdInfo objects and delivers them to one weakly held
 * ATAdSourceStatusListener. Each notify method builds the info from the Offer through
 * AdInfoFactory on the caller's thread. It then posts a Runnable through GlobalConfig2, and the
 * Runnable looks up the listener only when it runs, so a listener set or collected in between is
 * taken into account. If no listener was ever set, the event is dropped silently; if the listener
 * has been collected, it is dropped after logging an error.
 */
package com.anythink.core.common.callback;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.core.common.model.Offer;

import java.lang.ref.WeakReference;

public class AdSourceStatusDispatcher {

    /**
     * Weak, so the dispatcher does not keep the caller's listener alive. Each non-null setListener
     * call replaces it.
     */
    WeakReference<ATAdSourceStatusListener> listenerRef;

    /**
     * A null argument is ignored and the previous listener stays in place, so this method cannot
     * clear it.
     */
    public void setListener(ATAdSourceStatusListener listener) {
        if (listener == null) {
            return;
        }
        listenerRef = new WeakReference<ATAdSourceStatusListener>(listener);
    }

    /**
     * Static helper that takes the dispatcher explicitly. It returns null both when no listener
     * was set and when the listener has been collected, logging only in the second case.
     */
    static ATAdSourceStatusListener getListener(AdSourceStatusDispatcher dispatcher) {
        ATAdSourceStatusListener listener = null;
        if (dispatcher.listenerRef != null) {
            listener = dispatcher.listenerRef.get();
            if (listener == null) {
                Log.e("anythink", "ATAdSourceStatusListener had been released.");
            }
        }
        return listener;
    }

    public void notifyAdSourceStart(Offer offer) {
        // Each method passes AdInfoFactory either a fixed status number, which differs among the
        // methods, or no status at all through fromOffer.
        final ATAdInfo adInfo = AdInfoFactory.fromOfferWithStatus(offer, null, 2);
        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ATAdSourceStatusListener listener = getListener(AdSourceStatusDispatcher.this);
                if (listener != null) {
                    listener.d(adInfo);
                }
            }
        });
    }

    public void notifyAdSourceLoaded (Offer offer) {
        final ATAdInfo adInfo = AdInfoFactory.fromOffer(offer, null);
        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ATAdSourceStatusListener listener = getListener(AdSourceStatusDispatcher.this);
                if (listener != null) {
                    listener.f(adInfo);
                }
            }
        });
    }

    /**
     * adError is final so the posted Runnable can capture it. It is passed to the listener
     * unchanged, together with the info.
     */
    public void notifyAdSourceLoadFailed (Offer offer, final AdError adError) {
        final ATAdInfo adInfo = AdInfoFactory.fromOffer(offer, null);
        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ATAdSourceStatusListener listener = getListener(AdSourceStatusDispatcher.this);
                if (listener != null) {
                    listener.a(adInfo, adError);
                }
            }
        });
    }

    public void notifyAdSourceBidded(Offer offer) {
        final ATAdInfo adInfo = AdInfoFactory.fromOfferWithStatus(offer, null, 1);
        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ATAdSourceStatusListener listener = getListener(AdSourceStatusDispatcher.this);
                if (listener != null) {
                    listener.c(adInfo);
                }
            }
        });
    }

    public void notifyAdSourceBidFailed(Offer offer, final AdError adError) {
        final ATAdInfo adInfo = AdInfoFactory.fromOfferWithStatus(offer, null, 3);
        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ATAdSourceStatusListener listener = getListener(AdSourceStatusDispatcher.this);
                if (listener != null) {
                    listener.e(adInfo, adError);
                }
            }
        });
    }

    public void notifyAdSourceFilled(Offer offer) {
        final ATAdInfo adInfo = AdInfoFactory.fromOfferWithStatus(offer, null, 3);
        GlobalConfig2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ATAdSourceStatusListener listener = getListener(AdSourceStatusDispatcher.this);
                if (listener != null) {
                    listener.b(adInfo);
                }
            }
        });
    }

}

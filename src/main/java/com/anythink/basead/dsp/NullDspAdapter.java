/*
 * Implements the interfaces c and d without any ad model. b and c report an error built from g.a
 * with the message "DSP Model is empty" through the listener's d callback. e reports onAdClosed,
 * a() answers false and a(Context) gives no view. d(Context, ...) builds a DspNativeAd with a null
 * ad object. b, c and e do nothing until a listener has been registered with a(listener).
 */
package com.anythink.basead.dsp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.d.g;
import com.anythink.basead.splash.c;
import com.anythink.basead.splash.d;
import com.anythink.core.common.model.bj;
import com.anythink.core.common.model.x;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Map;

public final class NullDspAdapter implements c, d {
    com.anythink.basead.g.a_2 listener;

    @Override
    public final void a(com.anythink.basead.g.a_2 adEventListener) {
        this.listener = adEventListener;
    }

    /**
     * c and b behave the same, and each does nothing when no listener is registered.
     */
    @Override
    public final void c(Activity activity, Map<String, Object> map, int i, String str, String str2, String str3) {
        if (this.listener != null) {
            this.listener.d(g.a("", "DSP Model is empty"));
        }
    }

    @Override
    public final void b(Activity activity, Map<String, Object> map, int i, String str, String str2, String str3) {
        com.anythink.basead.g.a_2 adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.d(g.a("", "DSP Model is empty"));
        }
    }

    @Override
    public final com.anythink.basead.f.b.a.d d(Context context, bj adOffer, x adCacheInfo, boolean z) {
        // Passes null for the ad object, so the result has no IMultiAdObject behind it.
        return new DspNativeAd(context, null, adOffer, adCacheInfo, z);
    }

    @Override
    public final View a(Context context) {
        return null;
    }

    /**
     * Only signals onAdClosed to the listener; the container, map and flag are ignored.
     */
    @Override
    public final void e(ViewGroup viewGroup, Map<String, Object> map, boolean z) {
        com.anythink.basead.g.a_2 adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final void b() {
        throw null;
    }

    private static final class NoOpRewardVideoListener implements AdRequestParam.ADRewardVideoListener {
        NoOpRewardVideoListener() {
        }
    }

    private static final class NoOpInteractionListener implements AdRequestParam.ADInteractionListener {
        NoOpInteractionListener() {
        }
    }

    private static final class NoOpSplashEventListener implements IMultiAdObject.SplashEventListener {
        NoOpSplashEventListener() {
        }
    }
}

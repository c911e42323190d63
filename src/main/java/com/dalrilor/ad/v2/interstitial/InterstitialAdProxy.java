/*
 * Creates an InterstitialLoader as the delegate's loader and adds loading, listener and show
 * operations on top of it. Showing stores the loader in the static
 * InterstitialLoader.currentLoader, then starts DalriLorNewInterstitialActivity from the given
 * context.
 */
package com.dalrilor.ad.v2.interstitial;

import android.content.Context;
import android.content.Intent;

import com.dalrilor.ad.AdEventListener;
import com.dalrilor.ad.v2.core.AdDelegate;
import com.dalrilor.ad.v2.activity.DalriLorNewInterstitialActivity;

public final class InterstitialAdProxy extends AdDelegate {

    public InterstitialAdProxy(Context context) {
        super();
        this.loader = new InterstitialLoader(context);
    }

    public void showInterstitial(Context context) {
        if (loader == null) return;
        if (!(loader instanceof InterstitialLoader)) {
            return;
        }
        // Set before startActivity is called; a later show call overwrites the loader stored here.
        InterstitialLoader.currentLoader = (InterstitialLoader) loader;
        Intent intent = new Intent(context, DalriLorNewInterstitialActivity.class);
        context.startActivity(intent);
    }

    public void setListener(AdEventListener listener) {
        if (loader == null) return;
        if (!(loader instanceof InterstitialLoader)) return;
        ((InterstitialLoader) loader).setListener(listener);
    }

    public void loadInterstitial() {
        if (loader == null) return;
        loader.load();
    }
}

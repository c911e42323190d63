/*
 * Shows a web page in a BaseWebviewFragment, loading mCurrentUrl once the view exists. It handles
 * two exit markers in requested URLs itself: a URL containing "tback.htm" or "h5quit" steps back
 * in the web history when it can, and otherwise leaves the page. Every other URL is passed to the
 * base class.
 */
package com.taobao.trip.usercenter.ordercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.unicorn.BaseWebviewFragment;

public class UserCenterStepHotelOrderFragment extends BaseWebviewFragment {

    // Hot-patch hook: when a patch is registered, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Android needs a public no-argument constructor to recreate fragments.
     */
    public UserCenterStepHotelOrderFragment() {
    }

    public UserCenterStepHotelOrderFragment(String url, boolean showNav) {
        super(url, showNav);
    }

    /**
     * A separate hook, so subclasses can change how the first URL is loaded without overriding
     * onViewCreated.
     */
    protected void loadBusinessWebviewUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        loadWebviewUrl(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view, savedInstanceState});
            return;
        }
        // The base setup runs first, so mWebview and mCurrentUrl are ready before loading.
        super.onViewCreated(view, savedInstanceState);
        loadBusinessWebviewUrl(this.mCurrentUrl);
    }

    @Override
    public boolean shouldInterceptRequest(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, url})).booleanValue();
        }
        // Null or empty URLs, and URLs holding neither marker, go to the base class's decision.
        if (TextUtils.isEmpty(url) || (!url.contains("tback.htm") && !url.contains("h5quit"))) {
            return super.shouldInterceptRequest(url);
        }
        // With no web view, or no history to go back to, the fragment pops itself instead.
        if (this.mWebview == null || !this.mWebview.canGoBack()) {
            popToBack();
        } else {
            this.mWebview.goBack();
        }
        // Returning true reports the marker URL as handled, so it is not loaded.
        return true;
    }
}

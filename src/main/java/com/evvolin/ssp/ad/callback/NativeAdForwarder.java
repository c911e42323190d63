/*
 * Passes a native ad's close event on to an express interaction listener, which may be absent.
 */
package com.evvolin.ssp.ad.callback;

import com.evvolin.ssp.open.nativee.UBiXNativeInteractionListener;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;

class NativeAdForwarder implements UBiXNativeInteractionListener {

    /**
     * Package-visible and possibly null; onAdClosed then does nothing.
     */
    UBiXNativeExpressInteractionListener expressListener;


    @Override
    public void onAdClosed() {
        if (expressListener != null) {
            expressListener.onAdClosed();
        }
    }
}

/*
 * Passes the platform's shared impression callbacks on to a splash ImpressionListener under that
 * listener's own method names, and reports show failures as errors. Video start, video end and
 * reward events are dropped.
 */
package com.anythink.splashad.internal;

import com.anythink.core.api.ATCommonImpressionListener;
import com.anythink.core.api.ErrorCode;

public final class ImpressionListenerAdapter implements ATCommonImpressionListener {

    /**
     * May be null. Every forwarding method checks it first, so events with no listener are simply
     * discarded.
     */
    ImpressionListener listener;

    public ImpressionListenerAdapter(ImpressionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onImpression(boolean z) {
        if (listener != null) {
            listener.onImpression(z);
        }
    }

    @Override
    public final void onDisplayed() {
        if (listener != null) {
            listener.onDisplayed();
        }
    }

    // No-op for splash ads
    @Override
    public final void onAdVideoStart() {

    }

    @Override
    public final void onAdClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public final void onShowFailed(String errorCode, String errorDesc) {
        if (listener != null) {
            // A show failure reaches the listener as onError, built from the fixed code plus the
            // platform's code and description.
            listener.onError(ErrorCode.getErrorCode("4006", errorCode, errorDesc));
        }
    }

    @Override
    public final void onAdClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    // No-op for splash ads
    @Override
    public final void onAdVideoEnd() {

    }

    // No-op for splash ads
    @Override
    public final void onAdRewarded() {

    }
}

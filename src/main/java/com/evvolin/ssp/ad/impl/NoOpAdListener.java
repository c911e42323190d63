/*
 * Overrides six AdEventListener callbacks with empty bodies, so passing it wherever a listener is
 * required makes those events do nothing.
 */
package com.evvolin.ssp.ad.impl;

import com.evvolin.ssp.ad.engine.listener.AdEventListener;
import com.evvolin.ssp.open.AdError;

class NoOpAdListener implements AdEventListener {
    @Override
    public void onMessage(int code, String message) {

    }

    @Override
    public void onProgress(int type, int value) {

    }

    @Override
    public void onState(int state) {

    }

    @Override
    public void onUpdate(int type, int value) {

    }

    @Override
    public void onInfo(int type, int value) {

    }

    /**
     * The error code, AdError object and message are discarded too.
     */
    @Override
    public void onError(int code, AdError error, String message) {

    }
}

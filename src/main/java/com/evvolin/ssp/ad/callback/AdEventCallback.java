/*
 * Extends AdEventAdapter and overrides each ad and video event callback listed here. No state is
 * held, so the callbacks can arrive in any order. Most bodies pass null to Objects.requireNonNull,
 * and the resulting NullPointerException goes back to the code that fired the event.
 * onVideoResume, onAdClick and onAdLoaded catch that exception and print its stack trace.
 * onAdClosed does the same, then writes an entry and an exit line through AdLogger.
 */
package com.evvolin.ssp.ad.callback;

import android.os.Bundle;
import android.view.View;

import com.evvolin.ssp.ad.shake.AdLogger;
import com.evvolin.ssp.ad.video.event.AdEventAdapter;
import com.evvolin.ssp.open.AdError;

import java.util.HashMap;
import java.util.Objects;

// Unguarded callbacks throw a NullPointerException; guarded ones only print it.
class AdEventCallback extends AdEventAdapter {


    @Override
    public void onVideoProgress(int adId, long totalTime, long playedTime) {
        // Objects.requireNonNull throws on its null argument here, so the throw null after it is
        // never reached; the same holds in every unguarded override below.
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onAdError(int adId, AdError error) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onVideoStart(int adId) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onVideoPause(int adId) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onVideoResume(int adId) {
        // Catching Exception covers the NullPointerException, so this callback returns normally
        // after printing the trace.
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoComplete(int adId) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onAdShow(int adId) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onAdClick(int adId) {
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdSkip(int adId) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onAdEvent(int adId, Bundle bundle) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onAdLoaded(int adId) {
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdRendered(int adId, View view, HashMap<String, String> params) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onAdClosed(int adId) {

        // throw null raises a NullPointerException, and catching Throwable lets execution go on to
        // the log calls below.
        try {
            throw null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // These two log lines are written on every call, because the exception above is always
        // caught first.
        AdLogger.log("onAdClosed in");
        AdLogger.log("onAdClosed out");

    }
}

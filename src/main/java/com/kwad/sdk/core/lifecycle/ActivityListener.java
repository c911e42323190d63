/*
 * Declares callbacks for per-activity lifecycle events, typed by T, plus two app-wide events for
 * moving between background and foreground.
 */
package com.kwad.sdk.core.lifecycle;

import android.os.Bundle;

public interface ActivityListener<T> {

    void onPaused(T activity);

    void onDestroyed(T activity);

    void onStopped(T activity);

    void onResumed(T activity);

    void onCreated(T activity, Bundle savedInstanceState);

    void onBackToBackground();

    void onBackToForeground();
}

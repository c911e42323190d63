/*
 * Two no-argument callbacks, one for start and one for stop.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public interface StartStopListener {
    void onStart();

    void onStop();
}

/*
 * Callbacks for page show, hide, focus change and destroy events.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public interface PageStateListener {
    void onShow();

    void onHide();

    void onFocusChanged(boolean hasFocus);

    void onDestroy();
}

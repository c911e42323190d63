/*
 * Single no-argument callback with no inputs and no result.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public interface ActionCallback {
    void invoke();
}

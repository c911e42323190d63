/*
 * Single callback that receives one string message.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public interface StringCallback {
    void onMessage(String message);
}

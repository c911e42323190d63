/*
 * Receives an integer result code together with a string of data.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public interface ResultListener {
    void onResult(int resultCode, String data);
}

/*
 * Base listener whose onEvent is a no-op; subclasses must supply onMessage.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public abstract class JsEventListener implements StringCallback {

    public void onEvent(String pageId, long elapsedMs, long usageFlags, long triggerCount) {
    }
}

/*
 * Callback pair that ListenerRegistry calls when a group is triggered or released.
 */
package com.kwad.components.core.webview.tachikoma.listeners;

public interface ActionListener {

    void onTrigger();

    void onRelease();
}

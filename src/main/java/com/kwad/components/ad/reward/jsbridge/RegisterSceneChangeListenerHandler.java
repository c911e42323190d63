package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.handler.ListenerRegisterHandler;

/**
 * Registers a JS listener under "registerSceneChangeListener". Registration comes from
 * ListenerRegisterHandler.
 */
public final class RegisterSceneChangeListenerHandler extends ListenerRegisterHandler {
    @Override
    @NonNull
    public final String getKey() {
        return "registerSceneChangeListener";
    }
}

// Stand-in for com.kwad.components.core.webview.tachikoma.TkLifecycleListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma;

/**
 * Every lifecycle callback has an empty default body here, so implementers override only the
 * events they handle.
 */
public interface TkLifecycleListener {
    default void onClosePage(com.kwad.sdk.commercial.model.WebCloseStatus p0) {}
    default void onAdTemplateChanged(com.kwad.sdk.core.response.model.AdTemplate p0) {}
    default void onPageStateChanged(com.kwad.components.core.webview.tachikoma.handler.TkPageStateEvent p0) {}
    default void onPageError(com.kwad.components.core.webview.tachikoma.handler.TkPageErrorEvent p0) {}
    default void onBind() {}
    default void onSwitchConfig(com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig p0) {}
    default void onPlayConfig(com.kwad.components.core.webview.tachikoma.model.TkPlayConfig p0) {}
    default void onRegisterComponent(com.kwad.sdk.components.TkComponent p0, com.kwad.sdk.core.webview.AdWebViewParams p1) {}
    default void onWebAction(com.kwad.sdk.core.webview.bridge.model.WebActionData p0) {}
    default void onTkReady() {}
    default void onUnbind() {}
}

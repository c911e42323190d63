// Stand-in for com.kwad.components.core.webview.jshandler.WebCardInteractionHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardInteractionHandler {
    public static class InteractionInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int interactiveStyle;
        public com.kwad.sdk.core.response.model.AdMatrixInfo.RotateInfo rotateInfo;
        public com.kwad.sdk.core.response.model.AdMatrixInfo.ShakeInfo shakeInfo;
        public com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo slideInfo;
    }
}

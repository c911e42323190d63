package com.kwad.components.offline.adlive;

import com.kwad.components.offline.api.core.adlive.listener.AdLiveHttpRequestListenerDelegate;

/**
 * Implements AdLiveHttpRequestListenerDelegate; declares only an empty package-private
 * constructor.
 */
final class AdLiveOfflineInitConfig$2 implements AdLiveHttpRequestListenerDelegate {
    AdLiveOfflineInitConfig$2() {
    }

}

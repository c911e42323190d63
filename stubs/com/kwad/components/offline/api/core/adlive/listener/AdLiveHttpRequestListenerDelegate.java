// Stand-in for com.kwad.components.offline.api.core.adlive.listener.AdLiveHttpRequestListenerDelegate of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.core.adlive.listener;

public interface AdLiveHttpRequestListenerDelegate {
}

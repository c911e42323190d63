// Stand-in for com.kwad.components.offline.api.core.adlive.listener.AdLiveHandleClickListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.core.adlive.listener;

public interface AdLiveHandleClickListener {
}

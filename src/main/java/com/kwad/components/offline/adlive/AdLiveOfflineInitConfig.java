/*
 * Implements IAdLiveOfflineCompoInitConfig and holds two private nested classes, one implementing
 * ISoLoader and one implementing AdLiveHttpRequestListenerDelegate. Each has only a
 * package-private no-argument constructor and no members of its own.
 */
package com.kwad.components.offline.adlive;

import com.kwad.components.offline.api.adLive.IAdLiveOfflineCompoInitConfig;
import com.kwad.components.offline.api.core.adlive.listener.AdLiveHttpRequestListenerDelegate;
import com.kwad.components.offline.api.core.soloader.ISoLoader;

public final class AdLiveOfflineInitConfig implements IAdLiveOfflineCompoInitConfig {

    private static final class EmptySoLoader implements ISoLoader {
        EmptySoLoader() {
        }
    }

    private static final class EmptyHttpRequestListenerDelegate implements AdLiveHttpRequestListenerDelegate {
        EmptyHttpRequestListenerDelegate() {
        }

    }
}

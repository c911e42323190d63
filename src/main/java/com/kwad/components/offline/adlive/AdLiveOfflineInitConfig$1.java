package com.kwad.components.offline.adlive;

import com.kwad.components.offline.api.core.soloader.ISoLoader;

/**
 * Implements ISoLoader; declares only an empty package-private constructor.
 */
final class AdLiveOfflineInitConfig$1 implements ISoLoader {
    AdLiveOfflineInitConfig$1() {
    }
}

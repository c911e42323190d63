package com.kwad.components.offline.adlive;

import com.kwad.components.offline.api.adLive.IAdLiveOfflineCompoInitConfig;

/**
 * Implements IAdLiveOfflineCompoInitConfig and declares no members of its own.
 */
public final class AdLiveOfflineInitConfig implements IAdLiveOfflineCompoInitConfig {
}

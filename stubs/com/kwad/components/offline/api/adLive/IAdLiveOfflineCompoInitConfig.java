// Stand-in for com.kwad.components.offline.api.adLive.IAdLiveOfflineCompoInitConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.adLive;

public interface IAdLiveOfflineCompoInitConfig {
}

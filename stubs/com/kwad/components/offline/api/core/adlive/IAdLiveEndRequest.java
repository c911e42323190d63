// Stand-in for com.kwad.components.offline.api.core.adlive.IAdLiveEndRequest of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.core.adlive;

public interface IAdLiveEndRequest {
}

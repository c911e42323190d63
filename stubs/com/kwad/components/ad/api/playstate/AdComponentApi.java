// Stand-in for com.kwad.components.ad.api.playstate.AdComponentApi of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.api.playstate;

public interface AdComponentApi {
}

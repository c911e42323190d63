// Stand-in for com.kwad.sdk.installtips.Listener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.installtips;

public interface Listener {
}

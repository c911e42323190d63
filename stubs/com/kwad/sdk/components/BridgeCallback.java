// Stand-in for com.kwad.sdk.components.BridgeCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public interface BridgeCallback {
    default void callback(java.lang.String p0) { }
}

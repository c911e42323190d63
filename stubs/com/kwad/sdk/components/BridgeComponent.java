// Stand-in for com.kwad.sdk.components.BridgeComponent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public interface BridgeComponent {
}

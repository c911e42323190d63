// Stand-in for com.kwad.sdk.service.spi.SdkConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.service.spi;

public class SdkConfig {
    public android.content.Context getContext() { return null; }
}

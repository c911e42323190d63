// Stand-in for com.kwad.sdk.core.json.codec.CoreCodecRegistry of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.json.codec;

public class CoreCodecRegistry {
    public static void registerCoreCodecs() { }
}

// Stand-in for com.kwad.sdk.utils.stringset.KvStore of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils.stringset;

public class KvStore {
    public interface Encoder {
        default java.lang.Object decode(byte[] p0, int p1, int p2) { return null; }
    }
}

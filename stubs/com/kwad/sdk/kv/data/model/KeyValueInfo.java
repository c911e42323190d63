// Stand-in for com.kwad.sdk.kv.data.model.KeyValueInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.kv.data.model;

public class KeyValueInfo {
    public java.lang.String key;
    public int value;
}

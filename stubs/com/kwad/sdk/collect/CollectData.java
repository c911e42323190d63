// Stand-in for com.kwad.sdk.collect.CollectData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.collect;

public class CollectData extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class CollectItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

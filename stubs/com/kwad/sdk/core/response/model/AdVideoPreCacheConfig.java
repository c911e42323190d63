// Stand-in for com.kwad.sdk.core.response.model.AdVideoPreCacheConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdVideoPreCacheConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
}

// Stand-in for com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class TKAdLiveShopItemInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public java.lang.String itemId;
}

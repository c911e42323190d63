// Stand-in for com.kwad.components.ad.reward.model.AdLiveEndResultData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.model;

public class AdLiveEndResultData extends com.kwad.sdk.core.response.model.BaseResultData {
    public java.lang.Object mQLivePushEndInfo;
    public <R> R parseJson(org.json.JSONObject p0) { return null; }
}

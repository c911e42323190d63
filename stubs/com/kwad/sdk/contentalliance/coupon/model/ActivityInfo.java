// Stand-in for com.kwad.sdk.contentalliance.coupon.model.ActivityInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.contentalliance.coupon.model;

public class ActivityInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public int actTypeId;
    public int sceneTypeId;
}

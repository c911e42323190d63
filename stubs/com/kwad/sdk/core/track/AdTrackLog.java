// Stand-in for com.kwad.sdk.core.track.AdTrackLog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.track;

public class AdTrackLog extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public int rewardDetailStatusBarHeight;
    public java.lang.Object rewardDetailCallPositionY;
}

// Stand-in for com.kwad.sdk.contentalliance.video.player.PlayReportInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.contentalliance.video.player;

public class PlayReportInfo {
    public PlayReportInfo(com.kwad.sdk.core.response.model.AdTemplate p0, long p1) { }
}

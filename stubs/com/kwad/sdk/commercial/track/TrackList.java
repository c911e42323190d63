// Stand-in for com.kwad.sdk.commercial.track.TrackList of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.track;

public class TrackList {
    public static class TrackItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

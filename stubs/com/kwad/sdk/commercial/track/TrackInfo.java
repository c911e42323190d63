// Stand-in for com.kwad.sdk.commercial.track.TrackInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.track;

public class TrackInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}

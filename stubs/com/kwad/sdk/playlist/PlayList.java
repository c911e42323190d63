// Stand-in for com.kwad.sdk.playlist.PlayList of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.playlist;

public class PlayList {
    public static class PlayItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class PlayListInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

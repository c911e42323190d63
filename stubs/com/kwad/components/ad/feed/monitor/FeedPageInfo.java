// Stand-in for com.kwad.components.ad.feed.monitor.FeedPageInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.feed.monitor;

public class FeedPageInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class PageItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

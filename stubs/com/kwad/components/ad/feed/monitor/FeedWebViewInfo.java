// Stand-in for com.kwad.components.ad.feed.monitor.FeedWebViewInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.feed.monitor;

public class FeedWebViewInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}

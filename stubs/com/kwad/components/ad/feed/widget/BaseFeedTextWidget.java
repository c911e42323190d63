// Stand-in for com.kwad.components.ad.feed.widget.BaseFeedTextWidget of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.feed.widget;

public class BaseFeedTextWidget {
    public BaseFeedTextWidget(android.content.Context p0) { }
    public int getLayoutId() { return 0; }
}

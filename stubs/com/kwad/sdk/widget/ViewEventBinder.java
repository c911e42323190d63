// Stand-in for com.kwad.sdk.widget.ViewEventBinder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public class ViewEventBinder {
    public ViewEventBinder(android.view.View p0, com.kwad.sdk.widget.ViewEventListener p1) { }
}

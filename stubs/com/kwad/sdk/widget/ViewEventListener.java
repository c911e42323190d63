// Stand-in for com.kwad.sdk.widget.ViewEventListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public interface ViewEventListener {
}

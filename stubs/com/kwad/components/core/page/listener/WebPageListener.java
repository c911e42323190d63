// Stand-in for com.kwad.components.core.page.listener.WebPageListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.page.listener;

public interface WebPageListener {
    default void onTitleBarLeftClick() { }
    default void onTitleBarRightClick() { }
}

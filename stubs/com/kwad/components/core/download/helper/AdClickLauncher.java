// Stand-in for com.kwad.components.core.download.helper.AdClickLauncher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.download.helper;

public class AdClickLauncher {
    public interface ClickListener {
        default void onAdClicked() {}
    }
}

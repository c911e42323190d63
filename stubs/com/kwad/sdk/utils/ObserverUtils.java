// Stand-in for com.kwad.sdk.utils.ObserverUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ObserverUtils {
    public interface Listener {
        default void onSoundOff() {}
        default void onSoundOn() {}
    }
}

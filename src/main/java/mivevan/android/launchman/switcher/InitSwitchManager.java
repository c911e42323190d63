/*
 * Contract for reading a startup switch and storing its value for later reads.
 */
package mivevan.android.launchman.switcher;

import androidx.annotation.NonNull;

public interface InitSwitchManager {
    boolean isEnabled(@NonNull String key);

    void saveSwitch(String key, boolean enabled);
}

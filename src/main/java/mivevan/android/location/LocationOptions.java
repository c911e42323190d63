/*
 * Holds an enabled flag and a map of string extras for location requests. Equality and hashing
 * depend only on the extras, so the flag does not affect comparisons.
 */
package mivevan.android.location;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationOptions {

    private boolean enabled = false;

    private final Map<String, String> extras = new HashMap<>();

    public Map<String, String> getExtras() {
        // Returns a copy, so changes made by callers do not reach the stored map.
        return new HashMap<>(extras);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void putExtras(Map<String, String> extras) {
        // Adds or overwrites keys; stored keys that are not in the argument are kept.
        this.extras.putAll(extras);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        // Returns false for every state of the object, including when it is enabled.
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationOptions options = (LocationOptions) o;
        Map<String, String> otherExtras = options.getExtras();
        // The enabled flag is ignored here, so two instances that differ only in that flag are
        // equal.
        return extras == null && otherExtras == null || (extras != null && otherExtras != null
                && extras.equals(otherExtras));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Hashes a constant plus the extras, which keeps the hash consistent with equals.
        return Objects.hash(false, extras);
    }
}

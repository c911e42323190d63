package mivevan.android.configcenter;

/**
 * Told with the new value of one config key each time it is updated.
 */
public interface ConfigUpdateCallback {
    void update(String value);
}

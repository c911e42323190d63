package mivevan.android.configcenter;

import java.util.Map;

/**
 * Told with all the configs of a namespace each time they are updated.
 */
public interface ConfigsUpdateCallback {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}

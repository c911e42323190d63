package mivevan.android.configcenter.config;

/**
 * One key of a config namespace: ConfigCenter sets value from the remote or cached configs,
 * and to defaultValue when they give none.
 */
public class BaseFCCConfig {

    public final String key;

    public final String defaultValue;

    public String value;

    public BaseFCCConfig(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}

package mivevan.android.configcenter.config;

/**
 * A config key used as an on/off switch; defaultValue is the value when none is configured.
 */
public class BaseFCCSwitch extends BaseFCCConfig {

    public BaseFCCSwitch(String key, String defaultValue) {
        super(key, defaultValue);
    }
}

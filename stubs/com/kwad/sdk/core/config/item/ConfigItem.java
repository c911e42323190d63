// Stand-in for com.kwad.sdk.core.config.item.ConfigItem of the Kuaishou ad SDK (not served): one SDK setting, kept under its key with its default value. No remote config is fetched here, so a setting keeps its default.
package com.kwad.sdk.core.config.item;

public class ConfigItem<T> {
    private final String key;
    private final T defaultValue;
    private T value;

    public ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getKey() { return key; }
    public T getDefault() { return defaultValue; }
    public T getValue() { return value; }
    public void setValue(T value) { this.value = value; }

    public <R> R loadFromPrefs(android.content.SharedPreferences p0) { return null; }
    public <R> R saveToPrefs(android.content.SharedPreferences.Editor p0) { return null; }
    public <R> R parseJson(org.json.JSONObject p0) { return null; }
}

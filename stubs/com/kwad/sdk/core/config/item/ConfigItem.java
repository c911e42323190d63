// Stand-in for com.kwad.sdk.core.config.item.ConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class ConfigItem<T> {
    public <R> R loadFromPrefs(android.content.SharedPreferences p0) { return null; }
    public <R> R saveToPrefs(android.content.SharedPreferences.Editor p0) { return null; }
    public <R> R parseJson(org.json.JSONObject p0) { return null; }
}

// Stand-in for com.kwad.sdk.core.setting.SettingConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.setting;

public class SettingConfig {
    public static class ConfigItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

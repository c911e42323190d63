// Stand-in for com.kwad.sdk.core.json.codec.ConfigItemCodec of the Kuaishou ad SDK (not served): reads and writes ConfigItem with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigItemCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.setting.SettingConfig.ConfigItem info = (com.kwad.sdk.core.setting.SettingConfig.ConfigItem) model;
        if (json == null) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.setting.SettingConfig.ConfigItem info = (com.kwad.sdk.core.setting.SettingConfig.ConfigItem) model;
        if (json == null) {
            return;
        }

    }
}

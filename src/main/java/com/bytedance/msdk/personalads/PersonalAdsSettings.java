/*
 * Stores whether personalized ads are limited in the mediation core's media extra info, a JSON
 * array of name/value objects. init reads the privacy config from MediationCore, writes the flag
 * and then calls back. onConfigUpdate refreshes that config from the nested value set and rewrites
 * the flag when the set is present. Because the config field is assigned only in init,
 * onConfigUpdate depends on init having run first. The remaining interface methods return fixed or
 * empty values.
 */
package com.bytedance.msdk.personalads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.base.AdapterConfiguration;
import com.bytedance.msdk.adapter.base.InitCallback;
import com.bytedance.msdk.api.config.MediaConfig;
import com.bytedance.msdk.api.config.SdkConfigBean;
import com.bytedance.msdk.core.MediationCore;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性化接口配置加载
 */
public class PersonalAdsSettings implements AdapterConfiguration {

    private PanglePrivacyConfig config;

    /**
     * 保存个性化接口开关状态
     */
    private void savePersonalAdsType() {
        // Limited maps to "0" and unlimited maps to "1", so a limited config stores value "0".
        String personalAdsState = config.isLimitPersonalAds() ? "0" : "1";
        String personalAdsStateKey = "personal_ads_type";

        String mediaExtraInfo = MediationCore.getInstance().getMediaExtraInfo();

        if (TextUtils.isEmpty(personalAdsStateKey) || TextUtils.isEmpty(personalAdsState)) {
            MediationCore.getInstance().setMediaExtraInfo(mediaExtraInfo);
            return;
        }

        try {
            JSONArray personalAdsState_Array;
            // Empty or unparseable extra info starts a new array, and the previous text is
            // dropped. For example, "abc" becomes [{"name":"personal_ads_type","value":"0"}] when
            // ads are limited.
            if (!TextUtils.isEmpty(mediaExtraInfo)) {
                try {
                    personalAdsState_Array = new JSONArray(mediaExtraInfo);
                } catch (JSONException e) {
                    personalAdsState_Array = new JSONArray();
                }
            } else {
                personalAdsState_Array = new JSONArray();
            }

            boolean hasConfig = false;

            // Only the first object with a matching name is updated, and entries that are not
            // objects are skipped. An object without "name" makes getString throw, and the outer
            // catch then writes back the original string unchanged.
            for (int i = 0; i < personalAdsState_Array.length(); i++) {
                JSONObject object = personalAdsState_Array.optJSONObject(i);
                if (null != object && personalAdsStateKey.equals(object.getString("name"))) {
                    hasConfig = true;
                    object.put("value", personalAdsState);
                    break;
                }
            }

            // When no matching entry exists, a new one is appended, so other entries in the array
            // are preserved.
            if (!hasConfig) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", personalAdsStateKey);
                jsonObject.put("value", personalAdsState);
                personalAdsState_Array.put(jsonObject);
            }

            // This is reached only when no exception occurs. Otherwise mediaExtraInfo still holds
            // the text read at the start.
            mediaExtraInfo = personalAdsState_Array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediationCore.getInstance().setMediaExtraInfo(mediaExtraInfo);
    }

    @Override
    public void onThemeStatusChanged(Map<String, Object> config) {
        Object tt_msdk_theme_status_Object = config.get("tt_msdk_theme_status");
        if (tt_msdk_theme_status_Object instanceof Integer) {
            ((Integer) tt_msdk_theme_status_Object).intValue();
        }
    }

    @Override
    public String getAdapterName(Context context, Map<String, Object> params) {
        return "";
    }

    @Override
    public String getAdapterVersion() {
        return "6.8.0.9.0";
    }

    @Override
    public String getFullSdkVersion() {
        return "6.8.0.9";
    }

    @Override
    public String getSdkVersion() {
        return "6.8.0.9";
    }

    @Override
    public Map<String, Object> getExtraInfo(Context context, Map<String, Object> params) {
        return null;
    }

    @Override
    public long getCacheTime() {
        return 0;
    }

    @Override
    public int getPriority(SdkConfigBean sdkConfigBean) {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public void init(@NonNull Context context, @NonNull Map<String, Object> config, @NonNull InitCallback initCallback) {
        // The config must be assigned before savePersonalAdsType, because that method reads config
        // directly.
        this.config = MediationCore.getInstance().getPanglePrivacyConfig();
        savePersonalAdsType();
        // The callback fires only after the extra info has been written, on the same thread.
        initCallback.onInitFinished();
    }

    @Override
    public void onConfigUpdate(MediaConfig mediaConfig, ValueSet valueSet) {
        // Reads the nested ValueSet stored under key 8517. This may be null.
        ValueSet personalAdsSet = valueSet.h(8517, ValueSet.class);
        config.update(personalAdsSet);
        // update is called even when no nested set is found, but the flag is rewritten only when
        // one exists.
        if (null != personalAdsSet) {
            savePersonalAdsType();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void release() {

    }
}

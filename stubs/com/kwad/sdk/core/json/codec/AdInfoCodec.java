// Stand-in for com.kwad.sdk.core.json.codec.AdInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo info = (com.kwad.sdk.core.response.model.AdInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils2.putObject(json, "advertiserInfo", info.advertiserInfo);
        JsonUtils2.putObject(json, "adProductInfo", info.adProductInfo);
        JsonUtils2.putObject(json, "adBaseInfo", info.adBaseInfo);
        JsonUtils2.putObject(json, "adInsertScreenInfo", info.adInsertScreenInfo);
        JsonUtils2.putObject(json, "adMatrixInfo", info.adMatrixInfo);
        JsonUtils2.putObject(json, "adSplashInfo", info.adSplashInfo);
        JsonUtils2.putObject(json, "adPreloadInfo", info.adPreloadInfo);
        JsonUtils2.putObject(json, "adRewardInfo", info.adRewardInfo);
        JsonUtils2.putObject(json, "adStyleConfInfo", info.adStyleConfInfo);
        JsonUtils2.putObject(json, "downloadSafeInfo", info.downloadSafeInfo);
        JsonUtils2.putObject(json, "adConversionInfo", info.adConversionInfo);
        JsonUtils2.putObject(json, "unDownloadConf", info.unDownloadConf);
        JsonUtils2.putObject(json, "adMaterialInfo", info.adMaterialInfo);
        JsonUtils2.putInt(json, "status", info.status);
        if (info.downloadFilePath != null && !info.downloadFilePath.equals("")) {
            JsonUtils2.putString(json, "downloadFilePath", info.downloadFilePath);
        }
        JsonUtils2.putObject(json, "adStyleInfo", info.adStyleInfo);
        if (info.totalBytes != 0) {
            JsonUtils2.putLong(json, "totalBytes", info.totalBytes);
        }
        if (info.soFarBytes != 0) {
            JsonUtils2.putLong(json, "soFarBytes", info.soFarBytes);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.response.model.AdInfo info = (com.kwad.sdk.core.response.model.AdInfo) model;
        if (json == null) {
            return;
        }
        info.status = json.optInt("status");
        JSONObject advertiserInfoJson = json.optJSONObject("advertiserInfo");
        if (advertiserInfoJson != null) {
            info.advertiserInfo = new com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo();
            info.advertiserInfo.parseJson(advertiserInfoJson);
        }
        JSONObject adProductInfoJson = json.optJSONObject("adProductInfo");
        if (adProductInfoJson != null) {
            info.adProductInfo = new com.kwad.sdk.core.response.model.AdProductInfo();
            info.adProductInfo.parseJson(adProductInfoJson);
        }
        JSONObject adBaseInfoJson = json.optJSONObject("adBaseInfo");
        if (adBaseInfoJson != null) {
            info.adBaseInfo = new com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo();
            info.adBaseInfo.parseJson(adBaseInfoJson);
        }
        JSONObject adInsertScreenInfoJson = json.optJSONObject("adInsertScreenInfo");
        if (adInsertScreenInfoJson != null) {
            info.adInsertScreenInfo = new com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo();
            info.adInsertScreenInfo.parseJson(adInsertScreenInfoJson);
        }
        JSONObject adMatrixInfoJson = json.optJSONObject("adMatrixInfo");
        if (adMatrixInfoJson != null) {
            info.adMatrixInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo();
            info.adMatrixInfo.parseJson(adMatrixInfoJson);
        }
        JSONObject adSplashInfoJson = json.optJSONObject("adSplashInfo");
        if (adSplashInfoJson != null) {
            info.adSplashInfo = new com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo();
            info.adSplashInfo.parseJson(adSplashInfoJson);
        }
        JSONObject adPreloadInfoJson = json.optJSONObject("adPreloadInfo");
        if (adPreloadInfoJson != null) {
            info.adPreloadInfo = new com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo();
            info.adPreloadInfo.parseJson(adPreloadInfoJson);
        }
        JSONObject adRewardInfoJson = json.optJSONObject("adRewardInfo");
        if (adRewardInfoJson != null) {
            info.adRewardInfo = new com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo();
            info.adRewardInfo.parseJson(adRewardInfoJson);
        }
        JSONObject adStyleConfInfoJson = json.optJSONObject("adStyleConfInfo");
        if (adStyleConfInfoJson != null) {
            info.adStyleConfInfo = new com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo();
            info.adStyleConfInfo.parseJson(adStyleConfInfoJson);
        }
        JSONObject downloadSafeInfoJson = json.optJSONObject("downloadSafeInfo");
        if (downloadSafeInfoJson != null) {
            info.downloadSafeInfo = new com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo();
            info.downloadSafeInfo.parseJson(downloadSafeInfoJson);
        }
        JSONObject adConversionInfoJson = json.optJSONObject("adConversionInfo");
        if (adConversionInfoJson != null) {
            info.adConversionInfo = new com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo();
            info.adConversionInfo.parseJson(adConversionInfoJson);
        }
        JSONObject unDownloadConfJson = json.optJSONObject("unDownloadConf");
        if (unDownloadConfJson != null) {
            info.unDownloadConf = new com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf();
            info.unDownloadConf.parseJson(unDownloadConfJson);
        }
        JSONObject adMaterialInfoJson = json.optJSONObject("adMaterialInfo");
        if (adMaterialInfoJson != null) {
            info.adMaterialInfo = new com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo();
            info.adMaterialInfo.parseJson(adMaterialInfoJson);
        }
        info.downloadFilePath = json.optString("downloadFilePath");
        if (JSONObject.NULL.toString().equals(info.downloadFilePath)) {
            info.downloadFilePath = "";
        }
        JSONObject adStyleInfoJson = json.optJSONObject("adStyleInfo");
        if (adStyleInfoJson != null) {
            info.adStyleInfo = new com.kwad.sdk.core.response.model.AdStyleInfo();
            info.adStyleInfo.parseJson(adStyleInfoJson);
        }
        info.totalBytes = json.optLong("totalBytes");
        info.soFarBytes = json.optLong("soFarBytes");
    }
}

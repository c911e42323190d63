// Stand-in for com.kwad.sdk.core.json.codec.AdLogInfoCodec of the Kuaishou ad SDK (not served): reads and writes AdLogInfo with org.json, one key per field.
package com.kwad.sdk.core.json.codec;

import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdLogInfoCodec implements JsonCodec {
    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.adlog.payload.AdLogInfo info = (com.kwad.sdk.core.adlog.payload.AdLogInfo) model;
        if (json == null) {
            json = new JSONObject();
        }
        if (info.pageType != 0) {
            JsonUtils2.putInt(json, "pageType", info.pageType);
        }
        if (info.sessionId != null && !info.sessionId.equals("")) {
            JsonUtils2.putString(json, "sessionId", info.sessionId);
        }
        if (info.channelType != 0) {
            JsonUtils2.putInt(json, "channelType", info.channelType);
        }
        if (info.cardType != 0) {
            JsonUtils2.putInt(json, "cardType", info.cardType);
        }
        if (info.reportType != 0) {
            JsonUtils2.putInt(json, "reportType", info.reportType);
        }
        if (info.eventType != null && !info.eventType.equals("")) {
            JsonUtils2.putString(json, "eventType", info.eventType);
        }
        if (info.videoPlayStatus != 0) {
            JsonUtils2.putInt(json, "videoPlayStatus", info.videoPlayStatus);
        }
        if (info.photoIndex != 0) {
            JsonUtils2.putInt(json, "photoIndex", info.photoIndex);
        }
        if (info.reportUrl != null && !info.reportUrl.equals("")) {
            JsonUtils2.putString(json, "reportUrl", info.reportUrl);
        }
        if (info.trackUrl != null && !info.trackUrl.equals("")) {
            JsonUtils2.putString(json, "trackUrl", info.trackUrl);
        }
        if (info.pageIndex != 0) {
            JsonUtils2.putInt(json, "pageIndex", info.pageIndex);
        }
        if (info.itemIndex != 0) {
            JsonUtils2.putInt(json, "itemIndex", info.itemIndex);
        }
        if (info.endTime != 0) {
            JsonUtils2.putLong(json, "endTime", info.endTime);
        }
        if (info.startTime != 0) {
            JsonUtils2.putLong(json, "startTime", info.startTime);
        }
        if (info.costTime != 0) {
            JsonUtils2.putLong(json, "costTime", info.costTime);
        }
        if (info.playType != 0) {
            JsonUtils2.putInt(json, "playType", info.playType);
        }
        if (info.loadType != 0) {
            JsonUtils2.putInt(json, "loadType", info.loadType);
        }
        if (info.timestamp != 0) {
            JsonUtils2.putLong(json, "timestamp", info.timestamp);
        }
        if (info.playStatus != 0) {
            JsonUtils2.putInt(json, "playStatus", info.playStatus);
        }
        if (info.metricValue != 0) {
            JsonUtils2.putDouble(json, "metricValue", info.metricValue);
        }
        JsonUtils2.putObject(json, "adTemplate", info.adTemplate);
        if (info.extraInfo != null && !info.extraInfo.equals("")) {
            JsonUtils2.putString(json, "extraInfo", info.extraInfo);
        }
        JsonUtils2.putObject(json, "extraJson", info.extraJson);
        if (info.pageStyle != 0) {
            JsonUtils2.putInt(json, "pageStyle", info.pageStyle);
        }
        if (info.subPosition != 0) {
            JsonUtils2.putInt(json, "subPosition", info.subPosition);
        }
        if (info.areaType != 0) {
            JsonUtils2.putInt(json, "areaType", info.areaType);
        }
        if (info.sceneType != 0) {
            JsonUtils2.putInt(json, "sceneType", info.sceneType);
        }
        if (info.actionType != 0) {
            JsonUtils2.putInt(json, "actionType", info.actionType);
        }
        if (info.adStyle != 0) {
            JsonUtils2.putInt(json, "adStyle", info.adStyle);
        }
        if (info.pageCount != 0) {
            JsonUtils2.putInt(json, "pageCount", info.pageCount);
        }
        if (info.exposureType != 0) {
            JsonUtils2.putInt(json, "exposureType", info.exposureType);
        }
        if (info.playDuration != 0) {
            JsonUtils2.putInt(json, "playDuration", info.playDuration);
        }
        if (info.sourceType != 0) {
            JsonUtils2.putInt(json, "sourceType", info.sourceType);
        }
        if (info.position != null && !info.position.equals("")) {
            JsonUtils2.putString(json, "position", info.position);
        }
        if (info.url != null && !info.url.equals("")) {
            JsonUtils2.putString(json, "url", info.url);
        }
        if (info.sourceTag != 0) {
            JsonUtils2.putInt(json, "sourceTag", info.sourceTag);
        }
        if (info.description != null && !info.description.equals("")) {
            JsonUtils2.putString(json, "description", info.description);
        }
        if (info.title != null && !info.title.equals("")) {
            JsonUtils2.putString(json, "title", info.title);
        }
        if (info.subtitle != null && !info.subtitle.equals("")) {
            JsonUtils2.putString(json, "subtitle", info.subtitle);
        }
        if (info.coverUrl != null && !info.coverUrl.equals("")) {
            JsonUtils2.putString(json, "coverUrl", info.coverUrl);
        }
        if (info.width != 0) {
            JsonUtils2.putInt(json, "width", info.width);
        }
        if (info.height != 0) {
            JsonUtils2.putInt(json, "height", info.height);
        }
        if (info.rotation != 0) {
            JsonUtils2.putInt(json, "rotation", info.rotation);
        }
        if (info.pageUrl != null && !info.pageUrl.equals("")) {
            JsonUtils2.putString(json, "pageUrl", info.pageUrl);
        }
        if (info.locationName != null && !info.locationName.equals("")) {
            JsonUtils2.putString(json, "locationName", info.locationName);
        }
        if (info.startTimestamp != 0) {
            JsonUtils2.putLong(json, "startTimestamp", info.startTimestamp);
        }
        if (info.adType != 0) {
            JsonUtils2.putInt(json, "adType", info.adType);
        }
        if (info.endTimestamp != 0) {
            JsonUtils2.putLong(json, "endTimestamp", info.endTimestamp);
        }
        if (info.mediaType != 0) {
            JsonUtils2.putInt(json, "mediaType", info.mediaType);
        }
        if (info.clickSource != 0) {
            JsonUtils2.putInt(json, "clickSource", info.clickSource);
        }
        if (info.remark != null && !info.remark.equals("")) {
            JsonUtils2.putString(json, "remark", info.remark);
        }
        if (info.sceneId != 0) {
            JsonUtils2.putInt(json, "sceneId", info.sceneId);
        }
        if (info.exposureCount != 0) {
            JsonUtils2.putInt(json, "exposureCount", info.exposureCount);
        }
        if (info.retryCount != 0) {
            JsonUtils2.putInt(json, "retryCount", info.retryCount);
        }
        if (info.networkStatus != 0) {
            JsonUtils2.putInt(json, "networkStatus", info.networkStatus);
        }
        if (info.bitrate != 0) {
            JsonUtils2.putInt(json, "bitrate", info.bitrate);
        }
        if (info.pageStay != 0) {
            JsonUtils2.putInt(json, "pageStay", info.pageStay);
        }
        if (info.scrollDepth != 0) {
            JsonUtils2.putInt(json, "scrollDepth", info.scrollDepth);
        }
        if (info.deviceType != 0) {
            JsonUtils2.putInt(json, "deviceType", info.deviceType);
        }
        if (info.networkType != 0) {
            JsonUtils2.putInt(json, "networkType", info.networkType);
        }
        if (info.logTag != null && !info.logTag.equals("")) {
            JsonUtils2.putString(json, "logTag", info.logTag);
        }
        if (info.pageCode != 0) {
            JsonUtils2.putInt(json, "pageCode", info.pageCode);
        }
        if (info.subType != 0) {
            JsonUtils2.putInt(json, "subType", info.subType);
        }
        if (info.packageName != null && !info.packageName.equals("")) {
            JsonUtils2.putString(json, "packageName", info.packageName);
        }
        if (info.subActionType != 0) {
            JsonUtils2.putInt(json, "subActionType", info.subActionType);
        }
        return json;
    }

    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        com.kwad.sdk.core.adlog.payload.AdLogInfo info = (com.kwad.sdk.core.adlog.payload.AdLogInfo) model;
        if (json == null) {
            return;
        }
        info.pageType = json.optInt("pageType");
        info.sessionId = json.optString("sessionId");
        if (JSONObject.NULL.toString().equals(info.sessionId)) {
            info.sessionId = "";
        }
        info.channelType = json.optInt("channelType");
        info.cardType = json.optInt("cardType");
        info.reportType = json.optInt("reportType");
        info.eventType = json.optString("eventType");
        if (JSONObject.NULL.toString().equals(info.eventType)) {
            info.eventType = "";
        }
        info.videoPlayStatus = json.optInt("videoPlayStatus");
        info.photoIndex = json.optInt("photoIndex");
        info.reportUrl = json.optString("reportUrl");
        if (JSONObject.NULL.toString().equals(info.reportUrl)) {
            info.reportUrl = "";
        }
        info.trackUrl = json.optString("trackUrl");
        if (JSONObject.NULL.toString().equals(info.trackUrl)) {
            info.trackUrl = "";
        }
        info.pageIndex = json.optInt("pageIndex");
        info.itemIndex = json.optInt("itemIndex");
        info.endTime = json.optLong("endTime");
        info.startTime = json.optLong("startTime");
        info.costTime = json.optLong("costTime");
        info.playType = json.optInt("playType");
        info.loadType = json.optInt("loadType");
        info.timestamp = json.optLong("timestamp");
        info.playStatus = json.optInt("playStatus");
        info.metricValue = json.optDouble("metricValue");
        JSONObject adTemplateJson = json.optJSONObject("adTemplate");
        if (adTemplateJson != null) {
            info.adTemplate = new com.kwad.sdk.core.response.model.AdTemplate();
            info.adTemplate.parseJson(adTemplateJson);
        }
        info.extraInfo = json.optString("extraInfo");
        if (JSONObject.NULL.toString().equals(info.extraInfo)) {
            info.extraInfo = "";
        }
        info.extraJson = json.optJSONObject("extraJson");
        info.pageStyle = json.optInt("pageStyle");
        info.subPosition = json.optInt("subPosition");
        info.areaType = json.optInt("areaType");
        info.sceneType = json.optInt("sceneType");
        info.actionType = json.optInt("actionType");
        info.adStyle = json.optInt("adStyle");
        info.pageCount = json.optInt("pageCount");
        info.exposureType = json.optInt("exposureType");
        info.playDuration = json.optInt("playDuration");
        info.sourceType = json.optInt("sourceType");
        info.position = json.optString("position");
        if (JSONObject.NULL.toString().equals(info.position)) {
            info.position = "";
        }
        info.url = json.optString("url");
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
        info.sourceTag = json.optInt("sourceTag");
        info.description = json.optString("description");
        if (JSONObject.NULL.toString().equals(info.description)) {
            info.description = "";
        }
        info.title = json.optString("title");
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
        info.subtitle = json.optString("subtitle");
        if (JSONObject.NULL.toString().equals(info.subtitle)) {
            info.subtitle = "";
        }
        info.coverUrl = json.optString("coverUrl");
        if (JSONObject.NULL.toString().equals(info.coverUrl)) {
            info.coverUrl = "";
        }
        info.width = json.optInt("width");
        info.height = json.optInt("height");
        info.rotation = json.optInt("rotation");
        info.pageUrl = json.optString("pageUrl");
        if (JSONObject.NULL.toString().equals(info.pageUrl)) {
            info.pageUrl = "";
        }
        info.locationName = json.optString("locationName");
        if (JSONObject.NULL.toString().equals(info.locationName)) {
            info.locationName = "";
        }
        info.startTimestamp = json.optLong("startTimestamp");
        info.adType = json.optInt("adType");
        info.endTimestamp = json.optLong("endTimestamp");
        info.mediaType = json.optInt("mediaType");
        info.clickSource = json.optInt("clickSource");
        info.remark = json.optString("remark");
        if (JSONObject.NULL.toString().equals(info.remark)) {
            info.remark = "";
        }
        info.sceneId = json.optInt("sceneId");
        info.exposureCount = json.optInt("exposureCount");
        info.retryCount = json.optInt("retryCount");
        info.networkStatus = json.optInt("networkStatus");
        info.bitrate = json.optInt("bitrate");
        info.pageStay = json.optInt("pageStay");
        info.scrollDepth = json.optInt("scrollDepth");
        info.deviceType = json.optInt("deviceType");
        info.networkType = json.optInt("networkType");
        info.logTag = json.optString("logTag");
        if (JSONObject.NULL.toString().equals(info.logTag)) {
            info.logTag = "";
        }
        info.pageCode = json.optInt("pageCode");
        info.subType = json.optInt("subType");
        info.packageName = json.optString("packageName");
        if (JSONObject.NULL.toString().equals(info.packageName)) {
            info.packageName = "";
        }
        info.subActionType = json.optInt("subActionType");
    }
}

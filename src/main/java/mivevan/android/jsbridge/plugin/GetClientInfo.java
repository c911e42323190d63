/*
 * Builds a snapshot of client, device and environment details for the "client_info" bridge call
 * and returns it as a JSON string. The current environment is mapped to a numeric code and the
 * version name is trimmed to at most three parts. Device identifiers, hardware facts, region,
 * battery and SIM data are then copied from helper classes into a ClientInfo bean, which fastjson
 * serializes in one step.
 */
package mivevan.android.jsbridge.plugin;

import android.os.Build;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.ClientInfoUtils;
import mivevan.android.appcompat.utils.DeviceScoreUtils;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.location.countrydetector.CountryDetector;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;

import app.util.UniApiStateHelper;

/**
 * 获取基本信息接口
 * 实现 client_info 接口
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "client_info",
        securityLevel = 1)
public class GetClientInfo extends JsApiPlugin {

    @Override
    public boolean execute(String method, JSONObject params, @NonNull JsCallBackContext callback) {
        ClientInfo clientInfo = new ClientInfo();
        int env;
        // currentStateCode is used as an index into EnvConstant.values(), so it must lie within
        // the enum's range; the named constants map to 0, 1, 3, 4 and 5, and any other constant
        // maps to 2.
        switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
            case DAILY:
                env = 0;
                break;
            case PRECAST:
                env = 1;
                break;
            case RELEASE:
                env = 3;
                break;
            case DAILY2:
                env = 4;
                break;
            case SPEC:
                env = 5;
                break;
            default:
                env = 2;
                break;
        }
        clientInfo.setEnv(env);
        clientInfo.setTtid(H5Utils.getTtid());
        String clientVersion = VersionUtils.getVersionName(mContext);
        String[] split = clientVersion.split("\\.");
        int length = split.length;
        if (length > 3) {
            clientVersion = clientVersion.substring(0, clientVersion.lastIndexOf(46));
        }
        clientInfo.setClient_version(clientVersion);
        clientInfo.setAll_client_version(VersionUtils.getVersionName(mContext));
        clientInfo.setClient_type("android");
        clientInfo.setDevice_id(UniApi.getDeviceInfo().getDeviceId());
        clientInfo.setPush_token("##假push_tocken");
        clientInfo.setUtdid(UniApi.getDeviceInfo().getUtdid());
        clientInfo.setUmidtoken(UniApi.getDeviceInfo().getUmid());
        clientInfo.setApdidtoken(UniApi.getDeviceInfo().getApdid());
        clientInfo.setDevice_model(Build.MODEL);
        clientInfo.setDevice_brand(Build.BRAND);
        clientInfo.setDevice_score(DeviceScoreUtils.getDeviceScore());
        clientInfo.setDebuggable(EnvironUtils.isDebuggable());
        clientInfo.setRegionStatus(CountryDetector.getInstance().getRegionStatus());
        clientInfo.setBattery(ClientInfoUtils.getBattery());
        clientInfo.setCharging(ClientInfoUtils.isCharging());
        clientInfo.setSimCardCount(ClientInfoUtils.getSimCardCount());
        callback.success(JSON.toJSON(clientInfo).toString());
        return true;
    }

}

package com.taobao.trip.share.ui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mivevan.android.context.StaticContext;

/**
 * Opens WeChat for the app through the WeChat SDK. The app's WeChat id is read from the
 * manifest's application meta-data "weixinAppId"; without it nothing is launched.
 */
public class WeChatShareHelper {

    private static final String TAG = "WeChatShareHelper";
    private static final WeChatShareHelper INSTANCE = new WeChatShareHelper();

    private IWXAPI api;

    public static WeChatShareHelper instance() {
        return INSTANCE;
    }

    private synchronized IWXAPI api(Context context) {
        if (api == null) {
            String appId = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                appId = metaData == null ? null : metaData.getString("weixinAppId");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            api = WXAPIFactory.createWXAPI(context, appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    /**
     * Opens the mini program userName at path (miniprogramType: 0 release, 1 test, 2 preview).
     * False when WeChat is not set up or refuses the request.
     */
    public boolean wxLaunchMiniProgram(String userName, String path, int miniprogramType, String extData) {
        Context context = StaticContext.getContext();
        IWXAPI wxApi = context == null ? null : api(context);
        if (wxApi == null || TextUtils.isEmpty(userName)) {
            Log.w(TAG, "mini program not launched: no WeChat app id or no mini program id");
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        req.extData = extData;
        return wxApi.sendReq(req);
    }
}

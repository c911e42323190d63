/*
 * Fetches security data in a background task and reports it to a listener.
 * getSecurityBodyFromServer builds a task that sets up the security component with the app key,
 * records one user action and requests data for a corrected timestamp. The task stores appKey, t
 * and wua in a map as its response data. The callback reads that map back under the same three
 * keys and calls onFinish, or onFailed when no usable data or no listener is present.
 */
package com.taobao.trip.commonbusiness.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.taobao.trip.commonservice.utils.FusionMessageTask;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.global.SDKUtils;

public class SecurityBodyUtils {

    /**
     * 在后台任务中获取SecurityGuard加密信息，结果通过listener回调
     */
    public static void getSecurityBodyFromServer(final OnSecurityInfoListener listener) {
        final Context appContext = StaticContext.c();
        // Without an application context the listener fails at once and no task is built or
        // queued.
        if (appContext == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }

        FusionMessageTask fusionMessageTask = new FusionMessageTask() {
            private static final long serialVersionUID = -6810769757412205732L;

            @Override
            public void run() {
                Map<String, String> result = null;
                    long timeMs = System.currentTimeMillis();
                    ISecurityBodyComponent securityBodyComp = SecurityGuardManager.getInstance(new ContextWrapper(appContext)).getSecurityBodyComp();
                    // Falls back to an empty app key when UniApi.b() returns null; the same key
                    // sets up the component, is passed to getSecurityBodyData and is returned to
                    // the caller.
                    String appKey = UniApi.b() != null ? UniApi.b().getAppKey() : "";
                    securityBodyComp.setSecurityBodyServer(0);
                    securityBodyComp.initSecurityBody(appKey);

                    //---上报用户行为数据---
                    securityBodyComp.putUserActionRecord("pageName", "ctrlName", 100, 200);

                    //---获取加密数据---
                    String t = String.valueOf(SDKUtils.getCorrectionTimeMillis());
                    // The timestamp passed in here is also returned as t, so the caller gets the
                    // exact value the wua data was requested with.
                    String wuaForKey = securityBodyComp.getSecurityBodyData(t, appKey);
                    long timeMs2 = System.currentTimeMillis();
                    UniApi.c().i("SecurityBodyUtils", "花费时间=" + (timeMs2 - timeMs) + ",wuaForKey=" + wuaForKey);
                    UniApi.c().i("SecurityBodyUtils", "appKey=" + appKey);
                    UniApi.c().i("SecurityBodyUtils", "t=" + t);


                    // These keys must match the ones read in onFinish below, or the listener
                    // receives nulls.
                    result = new HashMap<>();
                    result.put("appKey", appKey);
                    result.put("t", t);
                    result.put("wua", wuaForKey);
                setResponseData(result);
            }
        };

        fusionMessageTask.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                boolean isSuccess = false;
                if (message != null && message.getResponseData() != null) {
                    Map<String, String> result = (Map<String, String>) message.getResponseData();
                    // The map built in run always holds three entries, so once it arrives and a
                    // listener exists, this branch reports success.
                    if (result != null && !result.isEmpty()) {
                        String appKey = result.get("appKey");
                        String t = result.get("t");
                        String wuaForKey = result.get("wua");
                        if (listener != null) {
                            listener.onFinish(appKey, t, wuaForKey);
                            isSuccess = true;
                        }
                    }
                }
                // Missing response data, an empty map or a null listener all end here, so onFinish
                // and onFailed are never both called for one callback.
                if (!isSuccess && listener != null) {
                    listener.onFailed();
                }
            }
        });
        FusionBus.b(appContext).d(fusionMessageTask);
    }

    public static interface OnSecurityInfoListener {
        void onFinish(String appKey, String t, String wua);
        void onFailed();
    }

    /**
     * Requests the data and logs either the three returned values or the failure.
     */
    public static void main(String[] args) {
        getSecurityBodyFromServer(new OnSecurityInfoListener() {
            @Override
            public void onFinish(String appKey, String t, String wua) {
                UniApi.c().i("SecurityBodyUtils", "appKey=" + appKey +",t=" +t + ",wua=" + wua);

            }

            @Override
            public void onFailed() {
                UniApi.c().i("SecurityBodyUtils", "onFailed");
            }
        });
    }

}

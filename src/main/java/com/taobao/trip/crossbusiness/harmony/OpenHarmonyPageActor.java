/*
 * Handles a fusion message that asks to open a component named by a package and a class. It reads
 * the optional keys params, pkg, cls, url, spmCD, smart_scheme and action from the message. When
 * params is absent, it packs url, spmCD, smart_scheme and action into a JSON string instead. The
 * result goes to startComponent, which builds an explicit Intent carrying it as the params extra.
 * processFusionMessage returns false in every path, including after an exception, which it prints
 * and swallows.
 */
package com.taobao.trip.crossbusiness.harmony;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

public class OpenHarmonyPageActor extends FusionActor {

    public static final String PARAM_PKG = "pkg";
    public static final String PARAM_CLS = "cls";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_URL_CLS = "url";
    public static final String PARAM_SPM_CD = "spmCD";
    public static final String PARAM_SMART_SCHEME = "smart_scheme";

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        try {
            String p = "";
            String pkg = "";
            String cls = "";
            String url = "";
            String spmCD = "";
            // smart_scheme is true unless the message carries it; its read casts to boolean, so a
            // value of another type throws and is caught below.
            boolean smartScheme = true;
            String action = "";
            if (fusionMessage.containParam("params")) {
                p = (String) fusionMessage.getParam("params");
            }
            if (fusionMessage.containParam(PARAM_PKG)) {
                pkg = (String) fusionMessage.getParam(PARAM_PKG);
            }
            if (fusionMessage.containParam(PARAM_CLS)) {
                cls = (String) fusionMessage.getParam(PARAM_CLS);
            }
            if (fusionMessage.containParam(PARAM_URL_CLS)) {
                url = (String) fusionMessage.getParam(PARAM_URL_CLS);
            }
            if (fusionMessage.containParam(PARAM_SPM_CD)) {
                spmCD = (String) fusionMessage.getParam(PARAM_SPM_CD);
            }
            if (fusionMessage.containParam(PARAM_SMART_SCHEME)) {
                smartScheme = (boolean) fusionMessage.getParam(PARAM_SMART_SCHEME);
            }
            if (fusionMessage.containParam(PARAM_ACTION)) {
                action = (String) fusionMessage.getParam(PARAM_ACTION);
            }
            // Both pkg and cls must be non-empty; otherwise no intent is built.
            if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
                // An explicit params string wins. Otherwise, for url "a" and no other keys, params
                // becomes a JSON object holding url "a", an empty spmCD and action, and
                // smart_scheme true.
                if (TextUtils.isEmpty(p)){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(PARAM_URL_CLS, url);
                    jsonObject.put(PARAM_SPM_CD, spmCD);
                    jsonObject.put(PARAM_SMART_SCHEME, smartScheme);
                    jsonObject.put(PARAM_ACTION, action);
                    p = jsonObject.toJSONString();
                    startComponent(p, pkg, cls);
                }else{
                    startComponent(p, pkg, cls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 构建鸿蒙组件的 Intent（此处不发送）
     */
    public void startComponent(String params, String pkg, String cls) {
        Intent intent = new Intent();
        // The explicit component plus FLAG_ACTIVITY_NEW_TASK allows the intent to be started from
        // a context that is not an activity.
        intent.setComponent(new ComponentName(pkg, cls));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", params);
    }
}

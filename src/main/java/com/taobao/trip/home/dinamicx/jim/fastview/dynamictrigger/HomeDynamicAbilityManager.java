/*
 * Runs lists of JSON abilities, each a "key" plus "params", by choosing an action from the key: a
 * toast, a server request or a tracking call. It also offers a URL jump that can be delayed.
 * executeAbilities stores the given context in a field that both the toast branch and
 * requestServerAbility read later. A direct call to requestServerAbility therefore sends its
 * message with whatever context the last executeAbilities call left there.
 */
package com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.utils.HomeToastUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * 动态 DX 触发能力执行回调
 *
 */
public class HomeDynamicAbilityManager {

    private static final String TAG = "com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicAbilityManager";

    /**
     * Created eagerly as the single shared instance, so every caller shares the one context field.
     */
    private static final HomeDynamicAbilityManager instance = new HomeDynamicAbilityManager();

    /**
     * Overwritten on each executeAbilities call, so it holds the context of the most recent
     * caller.
     */
    private Context context;

    private HomeDynamicAbilityManager() {
    }

    public static HomeDynamicAbilityManager getInstance() {
        return instance;
    }

    /**
     * The context is stored before the null check, so even a null list replaces the previous
     * context. Abilities run in array order and null entries are skipped.
     */
    public void executeAbilities(JSONArray abilities, Context context) {
        this.context = context;
        if (abilities == null) {
            return;
        }
        for (int i = 0; i < abilities.size(); i++) {
            JSONObject ability = abilities.getJSONObject(i);
            if (ability != null) {
                String key = ability.getString("key");
                JSONObject params = ability.getJSONObject("params");
                // Every branch either does nothing, only logs, or catches its own exceptions, so
                // one bad ability does not stop the later ones in the loop.
                executeAbility(key, params);

                UniApi.getLogger().i(TAG, "executeAbility " + key + " " + params);
            }
        }

        UniApi.getLogger().i(TAG, "executeAbility " + abilities);
    }

    private void executeAbility(@Nullable String key, JSONObject params) {
        // An empty or null key returns here, which also keeps a null string out of the switch
        // below.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // A key with no matching case falls to default and is only logged.
        switch (key) {
            case "Router":
                break;
            case "UIToast":
                UniApi.getLogger().d(TAG, "Toast ability " + key);
                try {
                    String text = params.getString("title");
                    Integer duration = params.getInteger("duration");
                    // When "duration" is absent it defaults to 500 and is passed on unchanged:
                    // {"title":"Hi"} shows "Hi" with duration 500. A null params throws here and
                    // the catch below only logs it.
                    if (duration == null) {
                        duration = 500;
                    }
                    HomeToastUtils.show(context, text, duration);
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, "Toast ability " + key, e);
                }
                break;
            case "ServerAPI":
                // No callback is passed, so nothing handles the response of this request.
                requestServerAbility(key, params, null);
                break;
            case "Track":
                // A Track ability without params is skipped without any log.
                if (params != null) {
                    try {
                        String type = params.getString("type");
                        String spm = params.getString("spm");
                        if ("expose".equals(type)) {
                            HomeTrackHelper.trackManualExposure(spm, 666L, params.getJSONObject("args"));
                        } else if ("click".equals(type)) {
                            HomeTrackHelper.trackClick(null, TAG, spm, params.getJSONObject("args"));
                        } else if ("custom".equals(type)) {
                            JSONObject argObj = params.getJSONObject("args");
                            HashMap<String, String> args = new HashMap<>();
                            // Missing or empty "args" still sends the event, with an empty map.
                            if (argObj != null && argObj.size() > 0) {
                                for (String objKey : argObj.keySet()) {
                                    // Each value is turned into a string, because the tracker
                                    // takes a string map.
                                    args.put(objKey, argObj.getString(objKey));
                                }
                            }
                            UniApi.getUserTracker().trackCommitEvent(spm, null, args);
                        }
                        // A type other than expose, click or custom sends nothing but is still
                        // logged.
                        UniApi.getLogger().d(TAG, "track ability " + key + " spm" + spm);
                    } catch (Exception e) {
                        UniApi.getLogger().e(TAG, "track ability " + key, e);
                    }
                }
                break;
            case "DXComponentAbility":
                break;
            case "UnknownType":
                UniApi.getLogger().e(TAG, "executeAbility Unknown type");
                break;
            default:
                UniApi.getLogger().i(TAG, "default " + key + " " + params);
                break;
        }
    }

    /**
     * 跳转 h5
     * 不能直接跳转的统一用 server 提供的 toast 形式提示俺
     *
     * @param activity   上下文
     * @param key        能力 key
     * @param params     跳转参数
     * @param isShowToast 是否弹出 toast 提示
     */
    public void jumpUrl(@Nullable final Activity activity, String key,
                        @Nullable JSONObject params, boolean isShowToast) {
        UniApi.getLogger().d(TAG, "jumpUrl ability " + key + " " + params);

        // A null activity or null params returns before any toast or jump.
        if (activity == null) {
            UniApi.getLogger().e(TAG, "activity == null");
            return;
        } else if (params == null) {
            UniApi.getLogger().e(TAG, "param == null");
            return;
        }

        try {
            // The toast is shown before jumpUrl is checked, so it still appears when no URL
            // follows.
            if (isShowToast) {
                String toast = params.getString("toast");
                if (!TextUtils.isEmpty(toast)) {
                    new UIHelper(activity).showToast(toast, Toast.LENGTH_SHORT);
                }
            }

            final String url = params.getString("jumpUrl");
            if (TextUtils.isEmpty(url)) {
                return;
            }

            //这里可以按需求添加延时跳转
            long jumpDelayMs = 0;

            try {
                // Gives 0 when "jumpDelayMs" is absent, and the catch keeps 0 if the value cannot
                // be read. For example, 1500 opens the URL about 1.5 seconds later.
                jumpDelayMs = params.getLongValue("jumpDelayMs");
            } catch (Exception e) {
            }

            // The lambda holds the activity until the delayed task runs.
            HomeDataCenter.postDelayed(() -> HomeNavUtils.openUrl(activity, url, HomeDynamicAbilityManager.class.getSimpleName(), ""), jumpDelayMs);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "Toast ability " + key, e);
        }
    }

    /**
     * 发起服务器请求
     *
     * @param key      能力 key
     * @param params   Server 提供参数
     * @param callBack 回调
     */
    public void requestServerAbility(String key, final JSONObject params, @Nullable FusionCallBack callBack) {
        UniApi.getLogger().d(TAG, "server ability " + key);

        // Without params nothing is sent and no callback is called.
        if (params == null) {
            UniApi.getLogger().e(TAG, "server ability param is null");
            return;
        }

        try {
            HomeDynamicMtop.Request request = new HomeDynamicMtop.Request();
            String apiName = params.getString("api");
            if (!TextUtils.isEmpty(apiName)) {
                // The API name and version only replace the Request defaults (empty name, "1.0")
                // when they are non-empty.
                request.API_NAME = apiName;
            }
            String version = params.getString("version");
            if (!TextUtils.isEmpty(version)) {
                request.VERSION = version;
            }

            MTopNetTaskMessage<HomeDynamicMtop.Request> message = new MTopNetTaskMessage<>(request,
                    HomeDynamicMtop.Response.class);

            JSONObject dataParam = params.getJSONObject("data");
            if (dataParam != null) {
                HashMap<String, String> dataMap = new HashMap<>();
                for (String objKey : dataParam.keySet()) {
                    // Entries whose value reads as null are dropped: {"a":1,"b":null} becomes
                    // {"a":"1"}.
                    if (dataParam.getString(objKey) == null) continue;
                    dataMap.put(objKey, dataParam.getString(objKey));
                }
                message.setDynamicParams(dataMap);
            }

            // With no callback, the result of the request is not delivered to any caller.
            if (callBack != null) {
                message.setFusionCallBack(callBack);
            }

            // Uses the context from the last executeAbilities call.
            FusionBus.getInstance(context).sendMessage(message);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "server ability " + key, e);
        }
    }
}

/*
 * Fetches a user's task config over MTop, keeps it in shared preferences, and merges its
 * taskBaseConfig into the behavior-rule config. requestConfig sends the request, and
 * convertToNeedObject unwraps the response to SearchTaskConfigData. onFinish then stores the
 * serialized result with storeConfig and calls mergeAndUpdateConfig with the current behavior
 * data. isNeeded2UpdateConfig reads the stored config and a stored timestamp to decide whether a
 * refresh is due, and it records the current time whenever it says yes. batchFinish separately
 * reports finished play ids without reading any reply.
 */
package com.taobao.trip.common.app.realtimedata.searchtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.behavir.AbstractBehaviRProtocol;
import com.taobao.android.behavir.AliBehaviRProtocolFetcher;
import com.taobao.trip.common.app.realtimedata.RealTimeDataUtils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class SearchTaskConfigUtils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * All three keys refer to one preference file named by SP_KEY. CONFIG_KEY holds the config
     * JSON string and LAST_UPDATE_TIME_KEY a millisecond timestamp.
     */
    public static final String SP_KEY = "search_task";

    public static final String CONFIG_KEY = "search_task_config";

    public static final String LAST_UPDATE_TIME_KEY = "last_update_time";

    /**
     * mtop.zenvelix.playcore.task.batchFinish
     */
    public static void batchFinish(Context context, String userId, String playIds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, userId, playIds});
            return;
        }
        // Any missing argument means no request. No callback is attached, so the server's reply is
        // never read.
        if (context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(playIds)) {
            return;
        }
        SearchTaskBatchFinishRequest.Request request = new SearchTaskBatchFinishRequest.Request();
        request.userId = userId;
        request.playIds = playIds;
        MTopNetTaskMessage<SearchTaskBatchFinishRequest.Request> message =
            new MTopNetTaskMessage<SearchTaskBatchFinishRequest.Request>(request, SearchTaskBatchFinishRequest.Response.class);
        FusionBus.getInstance(context).sendMessage(message);
    }

    /**
     * 获取本地的sp化config；config 可能为空字符串
     */
    public static String getLocalTaskConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences(SP_KEY);
        // An empty string comes back when nothing has been stored yet.
        return sharedPreferences.getString(CONFIG_KEY, "");
    }

    /**
     * 判断配置中是否含有冲刺任务
     */
    public static boolean hasTask(JSONObject recordObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{recordObject});
        }
        // True only when taskBaseConfig.actionNameIn exists and is a non-empty array. For example,
        // {"taskBaseConfig":{"actionNameIn":["a"]}} gives true, while an empty actionNameIn array
        // or a missing key gives false.
        if (recordObject == null) {
            return false;
        }
        if (!recordObject.containsKey("taskBaseConfig")) {
            return false;
        }

        JSONObject taskBaseConfigObject = recordObject.getJSONObject("taskBaseConfig");
        if (taskBaseConfigObject == null || !taskBaseConfigObject.containsKey("actionNameIn")) {
            return false;
        }

        JSONArray actionNameInArr = taskBaseConfigObject.getJSONArray("actionNameIn");
        if (actionNameInArr == null || actionNameInArr.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * 本地配置上次更新时间和现在相隔超过 3天则认为是需要被更新
     */
    public static boolean isNeeded2UpdateConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences(SP_KEY);
        String localTaskConfig = sharedPreferences.getString(CONFIG_KEY, "");
        // Nothing stored yet means this never asks for a refresh.
        if (TextUtils.isEmpty(localTaskConfig)) {
            return false;
        }
        try {
            // A config that parses but has no task gives false. A parse failure is only logged,
            // and the method then goes on to the time check.
            if (!hasTask(JSON.parseObject(localTaskConfig))) {
                return false;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("SearchTaskConfigUtils", e.toString());
        }

        // A missing timestamp reads as 0, so the first check with a stored task config passes the
        // age test.
        long lastUpdateTime = sharedPreferences.getLong(LAST_UPDATE_TIME_KEY, 0L);
        // The window is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an int. A config
        // updated two days ago is 172,800,000 ms old, so this returns false.
        if ((System.currentTimeMillis() - lastUpdateTime) < 3 * 24 * 60 * 60 * 1000 ) {
            return false;
        }

        // The timestamp is written before any refresh happens. A true result therefore starts a
        // new three-day window, whatever the caller does next.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_UPDATE_TIME_KEY, System.currentTimeMillis());
        editor.commit();
        return true;
    }

    /**
     * 合并端智能配置和任务配置
     */
    public static void mergeAndUpdateConfig(String config, String localBehaviRConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{config, localBehaviRConfig});
            return;
        }
        // Both strings must be non-empty; otherwise nothing is parsed or registered.
        if (!TextUtils.isEmpty(config) && !TextUtils.isEmpty(localBehaviRConfig)) {
            try {
                JSONObject taskBaseConfigObject = JSON.parseObject(config);
                // A config without taskBaseConfig, or a behavior config without
                // BHRConfigEventRuleKey, leaves the registered config unchanged.
                if (!taskBaseConfigObject.containsKey("taskBaseConfig")) {
                    return;
                }
                JSONObject taskBaseConfig = taskBaseConfigObject.getJSONObject("taskBaseConfig");

                JSONObject behaviRConfigObject = JSON.parseObject(localBehaviRConfig);
                if (!behaviRConfigObject.containsKey("BHRConfigEventRuleKey")) {
                    return;
                }
                JSONArray eventRuleArr = behaviRConfigObject.getJSONArray("BHRConfigEventRuleKey");
                // The taskBaseConfig object itself becomes the new event rule; it is the same
                // object that hasTask inspects.
                eventRuleArr.add(taskBaseConfig);
                AbstractBehaviRProtocol protocol = AliBehaviRProtocolFetcher.fetchBehaviRProtocol();
                UniApi.getLogger().d("SearchTaskConfigUtils", "更新端智能配置: " + behaviRConfigObject.toJSONString());
                // The whole behavior config, now including the appended rule, is registered under
                // "zenvelix".
                protocol.registerConfig(behaviRConfigObject.toJSONString(), "zenvelix");
            } catch (Exception e) {
                UniApi.getLogger().e("SearchTaskConfigUtils", e.toString());
            }

        }
    }

    /**
     * mtop.zenvelix.playcore.task.queryClickTaskListener
     */
    public static void requestConfig(Context context, String userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, userId});
        } else {
            // Without a context or user id, no request is made.
            if (context == null || TextUtils.isEmpty(userId)) {
                return;
            }

            SearchTaskConfigRequest.Request request = new SearchTaskConfigRequest.Request();
            request.userId = userId;

            FusionMessage message = new MTopNetTaskMessage<SearchTaskConfigRequest.Request>(request, SearchTaskConfigRequest.Response.class) {
                private static transient ISurgeon $surgeonFlag;

                private static final long serialVersionUID = 7283584464839602165L;

                @Override
                public Object convertToNeedObject(Object obj) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return surgeon.surgeon$dispatch("1", new Object[]{this, obj});
                    } else if (obj instanceof SearchTaskConfigRequest.Response) {
                        return ((SearchTaskConfigRequest.Response) obj).getData();
                    } else {
                        return null;
                    }
                }
            };

            message.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFailed(fusionMessage);
                    // The failure is logged at error level; nothing is stored or merged.
                    if (fusionMessage != null) {
                        UniApi.getLogger().e("SearchTaskConfigUtils", fusionMessage.toString());
                    }
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    try {
                        Object responseData = fusionMessage.getResponseData();
                        if (responseData instanceof SearchTaskConfigData) {
                            // A null result data makes toJSONString throw. The catch below then
                            // only logs it at debug level, and nothing is stored.
                            JSON resultObject = ((SearchTaskConfigData) responseData).getResultData();
                            // The config is stored before the merge, so the local copy is saved
                            // even when the merge finds no rule array.
                            storeConfig(resultObject.toJSONString());
                            // The behavior config is read at the moment the response arrives, not
                            // when the request was sent.
                            String behaviRConfig = RealTimeDataUtils.getBehaviRData();
                            mergeAndUpdateConfig(resultObject.toJSONString(), behaviRConfig);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().d("SearchTaskConfigUtils", e.toString());
                    }
                }
            });
            FusionBus.getInstance(context).sendMessage(message);
        }
    }

    /**
     * 存储config
     */
    public static void storeConfig(String config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{config});
            return;
        }
        // An empty config is ignored, so any previously stored config stays in place.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences(SP_KEY);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIG_KEY, config);
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }
}

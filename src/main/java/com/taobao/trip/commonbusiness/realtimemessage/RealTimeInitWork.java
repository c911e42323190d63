/*
 * On launch, hands two config callbacks to UniApi, one for the realtime recommend config and one
 * for the behavior event config. For a non-empty realtime config, the first clears
 * RealTimeRuleManager and loads the text as SQL rules; each finished rule's business and bean go
 * to RealTimeMessageNet.request, and failures go to trackError. The second parses the config as a
 * BrModel and walks rules, then tasks, then filter items, registering a python callback for each
 * item flagged "dolphin". That callback reads spm and utArgs from the python result and passes
 * them to RealTimeMessageNet.requestWithSpm. Throwables raised inside either update method are
 * caught.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.realtimedata.IRealTimeDataCallBack;
import com.taobao.trip.common.app.realtimedata.IRealTimePythonCallback;
import com.taobao.trip.common.app.realtimedata.RealTimeDataBean;
import com.taobao.trip.common.app.realtimedata.RealTimePythonResultManager;
import com.taobao.trip.common.app.realtimedata.supportsql.RealTimeRuleManager;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.commonbusiness.realtimemessage.model.BrEventRuleModel;
import com.taobao.trip.commonbusiness.realtimemessage.model.BrModel;
import com.taobao.trip.commonbusiness.realtimemessage.model.BrTaskItemModel;
import com.taobao.trip.commonbusiness.realtimemessage.model.BrTaskModel;

import mivevan.android.configcenter.ConfigUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class RealTimeInitWork extends AppLaunchedCallback {
    private static final String TAG = "RealTimeInitWork";

    /**
     * Matched exactly against each filter item's bizType; TextUtils.equals gives false for a null
     * bizType, so only items carrying this value register a python callback.
     */
    private static final String KEY_FLAG_REALTIME = "dolphin";

    @Override
    public void execute(Context context) {
        // Both callback fields are instance initializers, so they are already set when execute
        // runs, even though they are declared below it.
        UniApi.a().a("zenvelix_realtime_recommend_config", "message", "", callback);
        UniApi.a().a("zenvelix_behaviR_event_new_config", "BHREvents", "", brCallback);
    }

    private ConfigUpdateCallback callback = new ConfigUpdateCallback() {
        @Override
        public void update(String realtimeConfig) {
            try {
                // A null or empty config skips both steps, leaving the manager as it was;
                // otherwise clean() runs before the new rules are added.
                if (!TextUtils.isEmpty(realtimeConfig)) {
                    RealTimeRuleManager.getInstance().clean();
                    RealTimeRuleManager.getInstance().addSqlRuleConfig(realtimeConfig, new IRealTimeDataCallBack() {
                        @Override
                        public void onFinish(String business, RealTimeDataBean bean) {
                            try {
                                // Throwables from the request are discarded here, so they never
                                // reach onFailed or trackError.
                                RealTimeMessageNet.request(StaticContext.c(), business, bean);
                            } catch (Throwable throwable) {

                            }
                        }

                        @Override
                        public void onFailed(FusionMessage message) {
                            trackError(message);
                        }
                    });
                }
            } catch (Throwable throwable) {
                // Anything thrown while cleaning or adding rules is reported with no message, so
                // only code "1001" is tracked.
                trackError(null);
            }
        }
    };

    private ConfigUpdateCallback brCallback = new ConfigUpdateCallback() {
        @Override
        public void update(String brConfig) {
            try {
                // Any null link in the model chain (model, rule list, rule, task array, filter,
                // item) is skipped by the checks below rather than thrown.
                BrModel brModel = JSON.parseObject(brConfig, BrModel.class);
                UniApi.c().w(TAG, "initRealTimeRule " + JSON.toJSONString(brModel));
                if (brModel != null && brModel.ruleModelList != null) {
                    for (BrEventRuleModel ruleModel : brModel.ruleModelList) {
                        if (ruleModel != null && ruleModel.taskArray != null) {
                            for (BrTaskModel taskModel : ruleModel.taskArray) {
                                String pythonName = taskModel.pythonName;
                                // A task with an empty pythonName is skipped whole, whatever its
                                // filter holds.
                                if (!TextUtils.isEmpty(pythonName) && taskModel.filter != null) {
                                    for (BrTaskItemModel itemModel : taskModel.filter) {
                                        // Example: a task with pythonName "p1" whose filter holds
                                        // an item with bizType "dolphin" and scene "home"
                                        // registers the pair ("home", "p1"); items with other
                                        // bizTypes under the same task are ignored.
                                        if (itemModel != null && TextUtils.equals(KEY_FLAG_REALTIME, itemModel.bizType)) {
                                            // 注册python回调，将itemModel的scene透传
                                            registerPythonCallback2(itemModel.scene, pythonName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Unlike the realtime callback, failures here only print a stack trace and are not
                // tracked through trackError.
                throwable.printStackTrace();
            }
        }
    };

    // Reports a failed rule or python task; a null message means no error details are available
    private void trackError(FusionMessage message) {
        try {
            if (message == null) {
                // Both branches use the same code "1001"; only the detail arguments differ.
                RealTimeTrackUtils.errorTrack("1001", null);
            } else {
                // The numeric error code is turned into text with String.valueOf before tracking.
                RealTimeTrackUtils.errorTrack("1001",
                        String.valueOf(message.getErrorCode()),
                        message.getErrorMsg(), message.getErrorDesp());
            }
        } catch (Throwable throwable) {

        }
    }

    private void registerPythonCallback2(final String scene, final String pythonName) {
        // Requires both a scene and a python name; otherwise nothing is registered.
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(pythonName)) {
            UniApi.c().w(TAG, "registerPythonCallback empty");
            return;
        }
        UniApi.c().w(TAG, "registerPythonCallback scene " + scene + " pythonName " + pythonName);
        // The anonymous callback captures scene and pythonName, but onFinish's parameters of the
        // same names shadow them, so onFinish uses the values passed in by the manager.
        RealTimePythonResultManager.getInstance().registerPythonCallback(scene, pythonName, new IRealTimePythonCallback() {
            @Override
            public void onFinish(String scene, String pythonName, String data) {
                UniApi.c().w(TAG, "requestWithSpm scene " + scene + " pythonName " + pythonName);
                try {
                    // Null or malformed data makes parsing or the getString call throw, which ends
                    // in the catch below and sends no request.
                    JSONObject jsonObject = JSON.parseObject(data);
                    // spm and utArgs are passed on as read, so either may be null when the key is
                    // absent.
                    String spm = jsonObject.getString("spm");
                    JSONObject utArgs = jsonObject.getJSONObject("utArgs");
                    RealTimeMessageNet.requestWithSpm(StaticContext.c(), spm, utArgs);
                } catch (Throwable throwable) {
                    UniApi.c().e(TAG, throwable);
                }
            }

            @Override
            public void onFailed(String statusCode, String statusMsg) {
                UniApi.c().w(TAG, "onFailed scene " + scene + " pythonName " + pythonName + " statusCode " + statusCode + " statusMsg " + statusMsg);
                // The status code and message appear only in the string built above; the tracked
                // error carries no detail.
                trackError(null);
            }
        });
    }
}

/*
 * Links home-page events to template-defined abilities. When its config switch is on, init fetches
 * template config for a configured RID. The response is parsed into HomeBizArgs entries, each
 * holding a chain of triggers and a list of abilities, and every trigger key is registered in
 * triggerStates with an empty state object. triggerEvent only handles keys registered that way: it
 * updates the key's state with TriggerRecordAppender and then runs the abilities of each template
 * whose chain contains that key and whose triggers all pass. Until init's response has been
 * parsed, triggerStates is empty and every event is ignored.
 */
package com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.net.SSRConfigGetNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java9.util.Optional;

import app.util.ResultSelectors;
import app.util.TemplateIdFilter;
import app.util.TriggerRecordAppender;

public class HomeDynamicTriggerManager {

    private static final String TAG = "com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicTriggerManager";

    private static final HomeDynamicTriggerManager instance = new HomeDynamicTriggerManager();

    /**
     * Holds one state object per trigger key seen in the templates. compareTriggerEvent reads
     * "triggerTimes" and "isTrigger" from these objects.
     */
    final ConcurrentHashMap<String, JSONObject> triggerStates = new ConcurrentHashMap<>();
    /**
     * Emptied at the start of each response and refilled from the "templates" array.
     */
    final ArrayList<HomeBizArgs> bizArgsList = new ArrayList<>();
    /**
     * Passed on to HomeDynamicAbilityManager when a template fires.
     */
    private Context context;

    private HomeDynamicTriggerManager() {

    }

    public static HomeDynamicTriggerManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        // The switch defaults to false. When it is off nothing is fetched, so triggerStates stays
        // empty and triggerEvent ignores every key.
        boolean dinamicSwitch = UniApi.getConfigService().getBoolean("zenvelix_home_page", "dynamic_switch", false);
        if (!dinamicSwitch) {
            return;
        }
        // Sent as the request's rids, and its string form is given to TemplateIdFilter to select
        // data from the response.
        int ridConfig = UniApi.getConfigService().getInt("zenvelix_home_page", "dynamic_RID", 955010);

        SSRConfigGetNet.SSRConfigGetNetRequest request = new SSRConfigGetNet.SSRConfigGetNetRequest();
        request.rids = ridConfig;
        FusionMessage message = new MTopNetTaskMessage<SSRConfigGetNet.SSRConfigGetNetRequest>(request, SSRConfigGetNet.SSRConfigGetNetResponse.class) {
            /**
             * The Constant serialVersionUID.
             */
            private static final long serialVersionUID = 5259543708598132469L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                return super.convertToNeedObject(responseData);
            }
        };
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                UniApi.getLogger().e(TAG, fusionMessage.getErrorMsg());
                super.onFailed(fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                // Cleared before parsing. If parsing fails partway, the list keeps only the
                // templates added before the failure.
                bizArgsList.clear();
                try {
                    String rid = String.valueOf(ridConfig);

                    // Each map step that returns null makes the whole chain yield null, which is
                    // then logged and ends parsing.
                    JSONObject result = (JSONObject) Optional.ofNullable(fusionMessage.getResponseData())
                            .map(ResultSelectors.firstMapper)
                            .map(ResultSelectors.secondMapper)
                            .orElse(null);

                    if (result == null) {
                        logMissing(HomeDynamicTriggerManager.this, "result");
                        return;
                    }

                    JSONObject innerData = (JSONObject) Optional.of(result)
                            .map(ResultSelectors.thirdMapper)
                            .map(ResultSelectors.fourthMapper)
                            .map(new TemplateIdFilter(rid))
                            .map(ResultSelectors.fifthMapper)
                            .map(ResultSelectors.sixthMapper)
                            .orElse(null);

                    if (innerData == null) {
                        logMissing(HomeDynamicTriggerManager.this, "innerData");
                        return;
                    }

                    JSONArray bizArray = innerData.getJSONArray("templates");

                    if (bizArray == null) {
                        logMissing(HomeDynamicTriggerManager.this, "bizArray");
                        return;
                    }

                    for (int i = 0; i < bizArray.size(); i++) {
                        JSONObject biz = bizArray.getJSONObject(i);
                        // A null template entry throws inside parse. The outer catch stops the
                        // loop, so no later templates are added.
                        HomeBizArgs bizArgs = new HomeBizArgs().parse(biz);
                        bizArgsList.add(bizArgs);
                        //缓存不同的 key
                        for (JSONObject trigger : bizArgs.triggerChain) {
                            if (trigger != null && trigger.getString("key") != null) {
                                // A key used in several templates shares one state entry. A later
                                // response resets the entry to an empty object.
                                triggerStates.put(trigger.getString("key"), new JSONObject());
                            }
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, "result is null");
                }
            }
        });
        // Sent with StaticContext rather than the context given to init.
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }

    private static void logMissing(HomeDynamicTriggerManager manager, String s) {
        UniApi.getLogger().e(TAG, s + " is null");
    }

    public void triggerEvent(String key, Map<String, Object> extra) {
        // Keys that were never registered from a template are ignored.
        if (!enableJumpWithDX(key)) {
            return;
        }

        //key 为 Home 页事件名，Map 为扩展参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            triggerStates.computeIfPresent(key, new TriggerRecordAppender(extra));
            compareTriggerStatus(key);
        }
    }

    private boolean enableJumpWithDX(String key) {
        return triggerStates.containsKey(key);
    }

    /**
     * A template fires only when its chain contains changedKey and every trigger in the chain
     * passes. Take a chain of [OnHomeDidAppear with type onAppear, X]: an X event fires it if X's
     * state has isTrigger true and OnHomeDidAppear's triggerTimes is at least 1. An event for a
     * key that is not in the chain never fires it.
     */
    private void compareTriggerStatus(String changedKey) {
        for (int i = 0; i < bizArgsList.size(); i++) {
            HomeBizArgs bizArgs = bizArgsList.get(i);
            if (bizArgs.triggerChain.size() <= 0) {
                continue;
            }

            boolean triggerCompare = true;
            boolean dxTrigger = false;
            for (int j = 0; j < bizArgs.triggerChain.size(); j++) {
                JSONObject triggerObject = bizArgs.triggerChain.get(j);
                String key = triggerObject.getString("key");
                // A trigger without a key neither blocks the chain nor counts as the changed key.
                if (key == null) {
                    continue;
                }

                if (key.equals(changedKey)) {
                    dxTrigger = true;
                }

                JSONObject params = triggerObject.getJSONObject("params");
                boolean triggerPass = compareTriggerEvent(key, params);
                // All triggers are still evaluated, but a single false makes the template fail.
                triggerCompare &= triggerPass;
            }

            if (!triggerCompare || !dxTrigger) {
                continue;
            }

            HomeDynamicAbilityManager.getInstance().executeAbilities(bizArgs.abilities, context);
        }
    }

    /**
     * A key with no state gives false. Any exception, such as null params on OnHomeDidAppear, is
     * swallowed and also gives false.
     */
    private boolean compareTriggerEvent(String key, JSONObject params) {
        boolean triggerPass = false;
        try {
            JSONObject triggerObject = triggerStates.get(key);
            if (triggerObject != null) {
                //根据业务需求自主添加 key 的判定条件，目前支持 onAppear 以及 onBackToHome 逻辑
                if (key.equals("OnHomeDidAppear")) {
                    String queryTrigger = params.getString("type");
                    if (queryTrigger == null) {
                        return false;
                    }
                    int triggerTimes = triggerObject.getIntValue("triggerTimes");
                    // onBackToHome needs triggerTimes above 1 and onAppear needs it above 0. With
                    // triggerTimes 1, onAppear passes and onBackToHome fails. Any other type falls
                    // back to isTrigger, and a missing type fails.
                    if ("onBackToHome".equals(queryTrigger)) {
                        triggerPass = (triggerTimes > 1);
                    } else if (!"onAppear".equals(queryTrigger)) {
                        triggerPass = triggerObject.getBooleanValue("isTrigger");
                    } else {
                        triggerPass = (triggerTimes > 0);
                    }
                } else {
                    triggerPass = triggerObject.getBooleanValue("isTrigger");
                }
            }
        } catch (Exception e) {
        }

        return triggerPass;
    }

    /**
     * One parsed template: its trigger chain in order, and the abilities run when the chain
     * passes.
     */
    public static class HomeBizArgs {
        ArrayList<JSONObject> triggerChain = new ArrayList<>();
        JSONArray abilities;
        JSONObject trigger;

        HomeBizArgs parse(JSONObject biz) {
            String name = biz.getString("name");
            int limitCount = biz.getIntValue("limitCount");
            trigger = biz.getJSONObject("trigger");
            // The key is read as spelled, "abilitys".
            abilities = biz.getJSONArray("abilitys");
            try {
                if (trigger != null) {
                    JSONObject current = trigger;

                    // Follows the nested nextTrigger links, so the outermost trigger comes first
                    // in the chain.
                    while (current != null) {
                        triggerChain.add(current);
                        current = current.getJSONObject("nextTrigger");
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, "parseParam error");
            }
            return this;
        }
    }
}

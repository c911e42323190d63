/*
 * Connects Weex pages to an ability hub by registering a JS bridge named __megabilityBridge with
 * the Weex engine. For each instance that creates the bridge, the factory works out a namespace
 * and a business name, builds an AbilityEnv bound to the instance's UI context, and wraps it in
 * its own AbilityHubAdapter. Each callAsync checks the request, fills in a default context, and
 * turns the MUSValue params into a JSONObject. It then hands the work to the adapter, whose
 * listener turns progress, final and error results into JSON payloads for the repeat, success and
 * fail callbacks.
 */
package com.taobao.android.weex_ability;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.ability.callback.IOnCallbackListener;
import com.alibaba.ability.env.AbilityContext;
import com.alibaba.ability.env.AbilityEnv;
import com.alibaba.ability.env.IAbilityContext;
import com.alibaba.ability.hub.AbilityHubAdapter;
import com.alibaba.ability.result.ErrorResult;
import com.alibaba.ability.result.ExecutingResult;
import com.alibaba.ability.result.FinishResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.IWeexJSBridge;
import com.taobao.android.weex_framework.IWeexJSBridgeFactory;
import com.taobao.android.weex_framework.MUSEngine;
import com.taobao.android.weex_framework.MUSInstance;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.bridge.MUSCallback;
import com.taobao.android.weex_framework.util.MUSLog;

import java.util.HashMap;
import java.util.Map;

import app.util.JsonObjectFactory;

class WeexAbilityHubAdapter {
    /**
     * Registers one factory, and each create call builds its own env and adapter, so no state is
     * shared between bridge objects.
     */
    static void init() {
        MUSEngine.registerJSBridge("__megabilityBridge", new IWeexJSBridgeFactory() {
            @Override
            public IWeexJSBridge create(Map<String, Object> parameters, final MUSInstance instance) {
                String bizName = null;
                String namespaceName = "Weex";
                if (parameters != null) {
                    namespaceName = (String) parameters.get("namespace");
                    bizName = (String) parameters.get("biz");
                }
                // Needed even after reading parameters, because a present map without a namespace
                // entry gives null, which also falls back to Weex.
                if (namespaceName == null) {
                    namespaceName = "Weex";
                }
                if (bizName == null) {
                    String bundle = instance.getMonitorInfo().getBundleUrl();
                    if (bundle != null) {
                        try {
                            bizName = Uri.parse(bundle).buildUpon().clearQuery().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            bizName = "";
                        }
                    } else {
                        bizName = "";
                    }
                }
                final AbilityEnv env = new AbilityEnv(bizName, namespaceName);
                env.setContext(instance.getUIContext());

                // This single adapter serves every callAsync made through the returned bridge.
                AbilityHubAdapter adapter = new AbilityHubAdapter(env);

                return new IWeexJSBridge() {
                    @WorkerThread
                    @Override
                    public void callAsync(String moduleName, @Nullable String method, @Nullable String name,
                                          @Nullable Object context, @Nullable MUSValue params,
                                          @Nullable final MUSCallback success, @Nullable final MUSCallback fail,
                                          @Nullable final MUSCallback repeat) {
                        // Both method and name are required; otherwise fail gets a fixed code "0"
                        // object through invoke rather than invokeAndKeepAlive, and the adapter is
                        // never called.
                        if (method == null || name == null) {
                            JSONObject res = JsonObjectFactory.createTwoEntryJson("code", "0", "msg", "invalid ability");
                            if (fail != null) {
                                fail.invoke(new Object[]{res});
                            }
                            return;
                        }
                        // A context passed in from JS goes through unchanged and is cast to
                        // IAbilityContext below; when none is passed, each call gets a fresh
                        // AbilityContext whose data map holds the Weex instance under the key
                        // instance.
                        if (context == null) {
                            AbilityContext abilityContext = new AbilityContext(env);
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("instance", instance);
                            abilityContext.setData(data);
                            context = abilityContext;
                        }
                        // Starts empty, so absent params, params of another type, or a parse
                        // exception (only logged) all reach the adapter as an empty object.
                        JSONObject paramsJSON = new JSONObject();
                        if (params != null) {
                            try {
                                // type 8 carries a JSON string value
                                if (params.getType() == 8) {
                                    paramsJSON = JSON.parseObject(params.getJSONStringValue());
                                }
                            } catch (Exception e) {
                                MUSLog.e(instance, "Weex AbilityHubAdapter convert params error: ", e);
                            }
                        }
                        // Results arrive through three listener methods, each building a new JSON
                        // payload: ongoing results go to repeat, final results to success, errors
                        // to fail; if the matching callback is null the payload is dropped.
                        adapter.executeAsync(method, name, (IAbilityContext) context, paramsJSON, new IOnCallbackListener() {
                            @Override
                            public void ongoingCallback(@NonNull ExecutingResult executingResult) {
                                JSONObject json = new JSONObject();
                                // The payload type comes from the result's c() and data from a()
                                // converted by fastjson; if conversion throws, it is logged and
                                // the payload is sent without a data entry.
                                json.put("type", executingResult.c());
                                try {
                                    json.put("data", JSON.toJSON(executingResult.a()));
                                } catch (Exception e) {
                                    MUSLog.e(instance, "Weex AbilityHubAdapter convert data error: ", e);
                                }
                                if (repeat != null) {
                                    repeat.invokeAndKeepAlive(new Object[]{json});
                                }
                            }

                            @Override
                            public void onCallback(@NonNull FinishResult finishResult) {
                                JSONObject json = new JSONObject();
                                // Same payload shape as the ongoing case, with type and data, but
                                // delivered to success.
                                json.put("type", finishResult.c());
                                try {
                                    json.put("data", JSON.toJSON(finishResult.a()));
                                } catch (Exception e) {
                                    MUSLog.e(instance, "Weex AbilityHubAdapter convert data error: ", e);
                                }
                                if (success != null) {
                                    success.invokeAndKeepAlive(new Object[]{json});
                                }
                            }

                            @Override
                            public void onErrorCallback(@NonNull ErrorResult errorResult) {
                                JSONObject json = new JSONObject();
                                // Error payloads carry code and msg from e() and f() instead of a
                                // type, with data added the same way as the other payloads.
                                json.put("code", errorResult.e());
                                json.put("msg", errorResult.f());
                                try {
                                    json.put("data", JSON.toJSON(errorResult.a()));
                                } catch (Exception e) {
                                    MUSLog.e(instance, "Weex AbilityHubAdapter convert data error: ", e);
                                }
                                if (fail != null) {
                                    // The result callbacks here and above use invokeAndKeepAlive,
                                    // unlike the invoke used for the early invalid-ability
                                    // failure.
                                    fail.invokeAndKeepAlive(new Object[]{json});
                                }
                            }
                        });

                    }

                };
            }
        });
    }
}

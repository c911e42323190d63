/*
 * Fetches preload rules from the server through one batched mtop request and caches them in two
 * JSON files in the app cache directory: a multi-tab list and a merged SSR preload object. The
 * singleton's constructor registers two config-center listeners that both call
 * requestDataFromMtop, then applies the cached SSR file to ConfigManager and rebuilds the
 * RequestManager manifest. requestDataFromMtop reads rids from two comma-separated config values
 * and parses the reply on a background thread, refilling the shared static multiTabArray,
 * rewriting both files and reapplying the SSR config. getMultiTabConfig loads multiTabArray from
 * its file the first time it is asked.
 */
package mivevan.android.unicorn.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.configcenter.ConfigUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.ConfigManager;
import mivevan.android.unicorn.urc.RequestManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.concurrent.CompletableFuture;

import app.util.PreferenceWriter;
import app.util.StringPair;

/** 服务端配置拉取并缓存；包含多Tab配置与SSR预加载配置 */
public class PreloadConfigManager {
    /**
     * The four public methods first check this field: when InstrumentAPI.support accepts it for
     * the method's tag, the call and its arguments go to surgeon$dispatch and the body below is
     * skipped; each anonymous class has its own copy with the same check.
     */
    private static transient ISurgeon $surgeonFlag;
    private static PreloadConfigManager instance;
    /**
     * Both files sit in the cache directory, so they may be gone at any start; getMultiTabConfig
     * checks for existence and the constructor catches read failures.
     */
    private static final File multiTabFile = new File(StaticContext.getApplication().getCacheDir(), "multi_tab.json"); // 多Tab配置
    private static final File ssrPreloadFile = new File(StaticContext.getApplication().getCacheDir(), "ssr_preload.json"); // ssr预加载配置
    /**
     * Shared between getMultiTabConfig and the response thread in requestDataFromMtop: volatile
     * publishes a newly created array, and the synchronized list behind it makes each single clear
     * or add safe to run against other threads. Callers hold the same instance, so they see it
     * emptied and refilled in place.
     */
    private static volatile JSONArray multiTabArray; // 多Tab配置

    private PreloadConfigManager() {
        // Any change to the "zenvelix_unicorn" config triggers a full refetch; the passed value is
        // not used.
        UniApi.getConfigCenter().registerListener("zenvelix_unicorn", "", "", new ConfigUpdateCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void update(String value) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, value});
                    return;
                }
                requestDataFromMtop();
            }
        });
        UniApi.getConfigCenter().registerListener("ssr_preload_publish", "update_time", "", new ConfigUpdateCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void update(String value) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, value});
                    return;
                }
                // The stored update_time gates refetches: the first value seen is only recorded,
                // and later a different value triggers a fetch and is stored. Example: with
                // nothing stored, t1 is saved without fetching; then t2 fetches and saves t2; a
                // repeated t2 does nothing.
                SharedPreferences p = FSharedPreferences.getDefault();
                String lastTime = p.getString("ssr_preload_publish_time", "");
                if (TextUtils.isEmpty(lastTime)) {
                    PreferenceWriter.putStringSync(p, "ssr_preload_publish_time", value);
                    return;
                }

                if (!TextUtils.equals(value, lastTime)) {
                    requestDataFromMtop();
                    p.edit().putString("ssr_preload_publish_time", value).commit();
                }
            }
        });

        // Applies the last cached SSR rules at construction so ConfigManager and the manifest have
        // them before any fetch answers; any exception here is logged and construction still
        // completes.
        try {
            String string = FileUtil.readFile(ssrPreloadFile.getAbsolutePath());
            JSONObject obj = JSON.parseObject(string);
            ConfigManager.getInstance().setHCConfig(obj);
            RequestManager.getInstance().buildManifest();
        } catch (Exception e) {
            LogHelper.e("PreloadConfigManager", e.getMessage(), e);
        }
    }

    /**
     * The first call that is not dispatched constructs the instance, which registers both
     * listeners and applies the cached SSR file; later calls return the same object.
     */
    public static PreloadConfigManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PreloadConfigManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new PreloadConfigManager();
        }

        return instance;
    }

    public JSONArray getMultiTabConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (JSONArray) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The array is created before the file is read, so if reading or parsing throws it stays
        // empty and non-null and later calls do not read the file again; only a fetch can refill
        // it then.
        try {
            if (multiTabArray == null) {
                multiTabArray = new JSONArray(Collections.synchronizedList(new ArrayList<Object>()));

                if (multiTabFile.exists()) {
                    String text = FileUtil.readFileWithCharset(multiTabFile.getAbsolutePath(), StandardCharsets.UTF_8.toString());
                    JSONArray local = JSON.parseArray(text);
                    if (local != null) {
                        multiTabArray.addAll(local);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.e("PreloadConfigManager", e.getMessage(), e);
        }
        return multiTabArray;
    }

    public void requestDataFromMtop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // 请求多tab rid
        List<String> rids = new ArrayList<>();
        // rids gathers every id for one batched request, while the two final lists remember which
        // ids belong to which config so the callback can route each reply entry. Example:
        // multi_tab_rids a,b and ssr_preload_rids c send rids a,b,c; replies for a and b go to the
        // tab list, c to the SSR object.
        final List<String> multi_tab_rids = new ArrayList<>();
        String multiTabRids = ConfigHelper.getString("multi_tab_rids", "");
        if (!TextUtils.isEmpty(multiTabRids)) {
            multi_tab_rids.addAll(Arrays.asList(multiTabRids.split(",")));
            rids.addAll(multi_tab_rids);
        } else {
            // An empty multi_tab_rids setting means no tab config: the in-memory array and its
            // file are dropped at once rather than after a reply.
            if (multiTabArray != null) {
                multiTabArray.clear();
            }
            multiTabFile.delete();
        }

        // 请求SSR预加载规则
        final List<String> ssr_preload_rids = new ArrayList<>();
        String ssrPreloadRids = ConfigHelper.getString("ssr_preload_rids", "");
        if (!TextUtils.isEmpty(ssrPreloadRids)) {
            ssr_preload_rids.addAll(Arrays.asList(ssrPreloadRids.split(",")));
            rids.addAll(ssr_preload_rids);
        } else {
            // An empty ssr_preload_rids deletes only the cached file; the rules already set in
            // ConfigManager stay until a later successful reply replaces them.
            ssrPreloadFile.delete();
        }

        // With both settings empty no request is sent, so nothing else is rewritten.
        if (rids.size() == 0) {
            return;
        }

        String requestRids = TextUtils.join(",", rids);
        LogHelper.d("PreloadConfigManager", "requestRids: %s", requestRids);
        Map<String, Object> params = new HashMap<>();
        params.put("rids", requestRids);

        // The request goes to the FusionBus networkService actor with the joined rids inside the
        // data map; the reply arrives in onFinish or onFailed below.
        FusionMessage message = new FusionMessage();
        message.setService("networkService");
        message.setActor("mtop_normal_sign");
        message.setParam("api", "mtop.trip.fcecore.api.mget");
        message.setParam("v", "2.0");
        message.setParam("data", params);
        message.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                    return;
                }
                // Parsing and file writes run on CompletableFuture's default executor instead of
                // the callback's thread; msg is captured from the enclosing parameter.
                CompletableFuture.runAsync(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            JSONObject result = JSON.parseObject(String.valueOf(msg.getResponseData()));
                            // Only a reply holding a data key replaces anything; otherwise
                            // multiTabArray and both files keep their previous contents.
                            if (result != null && result.containsKey("data")) {
                                // The tab list is emptied before the loop, so tab rids that are
                                // missing from this reply or not successful are dropped.
                                if (multiTabArray != null) {
                                    multiTabArray.clear();
                                } else {
                                    multiTabArray = new JSONArray(Collections.synchronizedList(new ArrayList<Object>()));
                                }

                                // The payload is read from data.data as a map from each rid to an
                                // object with success and data; if either level is missing a
                                // NullPointerException follows and is logged below.
                                JSONObject data = result.getJSONObject("data").getJSONObject("data");
                                JSONObject ssrConfigObj = new JSONObject();
                                for (String key : data.keySet()) {
                                    JSONObject object = data.getJSONObject(key);

                                    LogHelper.d("PreloadConfigManager", "requestDataFromMtop: " + key + "， " + object.toJSONString());
                                    // success is compared as a string, so a boolean true read
                                    // through getString matches as well.
                                    if ("true".equals(object.getString("success"))) {
                                        JSONObject o = object.getJSONObject("data");
                                        // Because of the else-if, a rid listed in both settings
                                        // reaches only the tab list.
                                        if (multi_tab_rids.contains(key)) {
                                            multiTabArray.add(o);
                                        } else if (ssr_preload_rids.contains(key)) {
                                            // Every successful SSR rid merges into one object: its
                                            // ssr_preload_config and ssr_preload_urls arrays are
                                            // appended to shared lists, and both keys exist once
                                            // any SSR rid succeeds, even if its own lists are
                                            // absent.
                                            if (ssrConfigObj.getJSONArray("ssr_preload_config") == null) {
                                                ssrConfigObj.put("ssr_preload_config", new JSONArray());
                                            }
                                            JSONArray config = o.getJSONArray("ssr_preload_config");
                                            if (config != null) {
                                                ssrConfigObj.getJSONArray("ssr_preload_config").addAll(config);
                                            }

                                            if (ssrConfigObj.getJSONArray("ssr_preload_urls") == null) {
                                                ssrConfigObj.put("ssr_preload_urls", new JSONArray());
                                            }
                                            JSONArray urls = o.getJSONArray("ssr_preload_urls");
                                            if (urls != null) {
                                                ssrConfigObj.getJSONArray("ssr_preload_urls").addAll(urls);
                                            }
                                        }
                                    }
                                }

                                // Both files are rewritten even when nothing matched, so an empty
                                // tab array or an empty SSR object replaces the old cache; the new
                                // SSR object is then applied and the manifest rebuilt as at
                                // construction, followed by checkSSR.
                                FileUtil.writeFile(multiTabArray.toJSONString().getBytes(StandardCharsets.UTF_8), multiTabFile);
                                FileUtil.writeFile(ssrConfigObj.toJSONString().getBytes(StandardCharsets.UTF_8), ssrPreloadFile);
                                ConfigManager.getInstance().setHCConfig(ssrConfigObj);
                                RequestManager.getInstance().buildManifest();
                                RequestManager.getInstance().checkSSR(null);
                            }
                        } catch (Exception e) {
                            LogHelper.e("PreloadConfigManager", e.getMessage(), e);
                        }
                    }
                });
            }

            @Override
            public void onFailed(FusionMessage msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, msg});
                    return;
                }
                // A failure only logs the response; the files, ConfigManager and multiTabArray
                // stay as they were.
                String responseData = String.valueOf(msg.getResponseData());
                LogHelper.d("PreloadConfigManager", StringPair.concatPair("requestData.onFailed：", responseData));
            }
        });
        FusionBus bus = FusionBus.getInstance(StaticContext.getContext());
        bus.sendMessage(message);
    }

    public boolean setOtherSSRConfig(JSONObject rule) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, rule});
        }
        return true;
    }
}

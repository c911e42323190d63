/*
 * Sets up the on-device compute framework once per process. It registers a JS bridge callback and
 * message channel, initialises DAI with a user adapter and records the init status. It then
 * installs a device-level provider in MRTServiceManager, starts the MNN runtime with the ttid, and
 * asks DAI to fetch the models named in remote config. The static initialized flag is set after
 * the attempt whether it succeeded or not, so a failed init is not retried on a later call. The
 * device-level provider maps the hardware level to high, medium or low, and a config switch can
 * report low devices as medium.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.text.TextUtils;

import com.ali.alihadeviceevaluator.AliHardware;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.dai.adapter.MRTTaobaoAdapter;
import com.taobao.mrt.MRTServiceManager;
import com.taobao.mrt.service.MRTDeviceLevelService;
import com.taobao.trip.common.app.realtimedata.RealTimeDataUtils;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.tmall.android.dai.DAI;
import com.tmall.android.dai.DAIIosCallback;
import com.tmall.android.dai.adapter.DAIUserAdapter;
import com.tmall.android.dai.internal.jsbridge.WalleJsEventHandle;
import com.tmall.android.dai.internal.jsbridge.WalleJsToJavaBridgeRegisterCallBack;
import com.tmall.android.dai.internal.windvane.WVMessageChannel;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class InitDaiWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * Process-wide once-only guard; it becomes true after the first attempt even when that attempt
     * threw.
     */
    private static boolean initialized = false;

    public class DeviceLevelProvider implements MRTDeviceLevelService {
        private static transient ISurgeon $surgeonFlag;

        public String a() {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                int hardwareLevel = AliHardware.a();
                // Trace: level 0 gives "high", 1 gives "medium", and any other value, such as 2 or
                // -1, gives "low".
                String level = hardwareLevel != 0 ? hardwareLevel != 1 ? "low" : "medium" : "high";
                if ("low".equals(level)) {
                    // The switch defaults to "true", so without config low devices stay "low".
                    String configValue = UniApi.getConfigService().getString("EdgeComputingIsEnabled", "lowDeviceClosed", "true");
                    boolean lowDeviceClosed = true;
                    if (!TextUtils.isEmpty(configValue)) {
                        try {
                            // parseBoolean is false for any text except a case-insensitive "true",
                            // so a value like "yes" turns the switch off and a low device reports
                            // "medium".
                            lowDeviceClosed = Boolean.parseBoolean(configValue);
                        } catch (Exception e) {
                            UniApi.getLogger().e("InitDaiWork", "parse lowDeviceClosed config failed", e);
                        }
                    }
                    // Low-end devices are reported as medium when the switch is off
                    if (!lowDeviceClosed) {
                        return "medium";
                    }
                }
                return level;
            }
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
    }

    public class UserAdapter implements DAIUserAdapter {
        private static transient ISurgeon $surgeonFlag;

        public String a() {
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                // The same ttid is passed to startMNNRuntime in execute.
                return UniApi.getEnv().getTtid();
            }
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    private void preloadModels() {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            // Expects a JSON object whose "model_names" array lists the models to run; an empty
            // string skips preloading.
            String config = UniApi.getConfigService().getString("zenvelix_common_switch", "bx_fetch_config", "");
            Map hashMap = new HashMap();
            // Every model gets this same shared map, holding this one flag.
            hashMap.put("__walle_inner_only_download", Boolean.valueOf(true));
            try {
                if (!TextUtils.isEmpty(config)) {
                    JSONObject parseObject = JSON.parseObject(config);
                    if (parseObject != null) {
                        // With no model_names array, size() on the missing array throws, and the
                        // catch below logs it as a fetch failure; a throw from one runCompute also
                        // skips the later models.
                        JSONArray modelNames = parseObject.getJSONArray("model_names");
                        for (int i = 0; i < modelNames.size(); i++) {
                            DAI.runCompute(modelNames.getString(i), hashMap, new DAIIosCallback() {
                                private static transient ISurgeon $surgeonFlag;

                                // The callback ignores results unless its hook key is supported.
                                public void onHandle(Map map) {
                                    if (!InstrumentAPI.support($surgeonFlag, "1")) {
                                        return;
                                    }
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, map});
                                }
                            }, null);
                        }
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("InitDaiWork", "fetch preload model failed", e);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    @Override
    public void execute(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            if (!initialized) {
                try {
                    WalleJsEventHandle.mRegisterCallbackMap.put("WVDAIHandler", new WalleJsToJavaBridgeRegisterCallBack() {
                    });
                    WalleJsEventHandle.setJavaToJsHandle(WVMessageChannel.getInstance());
                    UserAdapter userAdapter = new UserAdapter();
                    DAI.initialize(context, DAI.newConfigurationBuilder(context).setUserAdapter(userAdapter).setDebugMode(false).create());
                    // Marked true before the device-level, MNN and preload steps; if the
                    // device-level or MNN step throws, the catch resets it to false.
                    RealTimeDataUtils.setDaiInitStatus(true);
                    DeviceLevelProvider deviceLevelProvider = new DeviceLevelProvider();
                    MRTServiceManager.a().d = deviceLevelProvider;
                    // Calls the provider directly, so the logged level reflects the config switch
                    // at this moment.
                    UniApi.getLogger().d("InitDaiWork", "device level: " + deviceLevelProvider.a());
                    MRTTaobaoAdapter.startMNNRuntime(context.getApplicationContext(), userAdapter.a());
                    // preloadModels catches its own exceptions, so a bad model config never flips
                    // the init status to false.
                    preloadModels();
                } catch (Exception e) {
                    RealTimeDataUtils.setDaiInitStatus(false);
                    // Only the exception message is logged, not the stack trace.
                    UniApi.getLogger().e("InitDaiWork", e.getMessage());
                }
                initialized = true;
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }
    }
}

/*
 * Sets up the OrangeConfig client once. On the first execute call it builds an OConfig from the
 * app key, app version and environment, and passes it with the context to the OrangeConfig
 * instance. It then registers a listener on three namespaces. Updates reaching that listener go to
 * the OrangeUpdateReporter singleton, which keeps the last config version per namespace in
 * SharedPreferences. It commits an "orangeUpdate" tracking event only for versions that did not
 * come from cache and were not seen before. Each method defers to $surgeonFlag's ISurgeon when it
 * supports that method's id.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.orange.util.OLog;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.Utils;

import app.util.MapBuilder;
import app.util.PrefsWriter;
import app.util.UniApiStateHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitOrangeAndConfigcenterWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static guard: getAndSet in execute lets only the first call run the setup, so later launch
     * callbacks while this class is loaded do nothing.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);

    public static class OrangeUpdateReporter {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Preferences named "orange_update_reporter_sp", keyed by namespace, with the last
         * reported config version as the value. They are obtained from the static context when the
         * singleton is built.
         */
        private final SharedPreferences prefs = SharedPreferencesUtils.b(StaticContext.getContext(), "orange_update_reporter_sp");

        /**
         * Holder idiom: the instance is created when getInstance first touches Holder, and JVM
         * class initialization makes that happen once.
         */
        private static class Holder {
            private static final OrangeUpdateReporter instance = new OrangeUpdateReporter();
        }

        static OrangeUpdateReporter getInstance() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? (OrangeUpdateReporter) surgeon.surgeon$dispatch("1", new Object[0]) : Holder.instance;
        }

        private OrangeUpdateReporter() {
        }

        /**
         * Needs a non-null map, or the lookups below throw. For example, fromCache "false" with
         * version "12" reports once, a repeated "12" is dropped, and a missing fromCache or
         * version is dropped before any preferences read.
         */
        void reportUpdate(String namespace, Map<String, String> map) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, namespace, map});
                return;
            }
            String configVersion = map.get("configVersion");
            String fromCache = map.get("fromCache");
            // TextUtils.equals is case-sensitive, so a fromCache of "TRUE" counts as not cached
            // and can still report.
            if (!TextUtils.isEmpty(configVersion) && !TextUtils.isEmpty(fromCache) && !TextUtils.equals(fromCache, "true")) {
                if (!reportCheck(namespace, configVersion)) {
                    return;
                }
            } else {
                return;
            }
            UniApi.getUserTracker().trackCommitEvent("orangeUpdate", null, MapBuilder.of("namespace", namespace, "index", configVersion));
        }

        // Stores the version and returns true only when it differs from the last one stored for the namespace
        private boolean reportCheck(String namespace, String configVersion) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, namespace, configVersion})).booleanValue();
            }
            // An unseen namespace reads as an empty string, and reportUpdate passes only non-empty
            // versions, so the first version per namespace reports. For example, with "12" stored,
            // an incoming "13" writes "13" and returns true, while an incoming "12" returns false
            // without writing.
            if (TextUtils.equals(this.prefs.getString(namespace, ""), configVersion)) {
                return false;
            }
            PrefsWriter.putStringPref(this.prefs, namespace, configVersion);
            return true;
        }
    }

    @Override // com.taobao.trip.common.util.AppLaunchedCallback
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        if (!started.getAndSet(true)) {
            // Requires OrangeConfig.d() to return a non-null OrangeConfigImpl. A null throws
            // NullPointerException and any other type throws ClassCastException, in both cases
            // before any setup.
            Objects.requireNonNull((OrangeConfigImpl) OrangeConfig.d());
            GlobalOrange.w = 2;
            OConfig config = configBuilder(context);
            OrangeConfig.d().f(context, config);
            registerOrange();
        }
    }

    /**
     * Feeds the builder the app key, the app version, the ordinal of UPDMODE.O_ALL and the env
     * mode chosen below, then returns the result of its a call.
     */
    private OConfig configBuilder(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (OConfig) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        UniApi.getEnvironment();
        OConfig.Builder builder = new OConfig.Builder();
        builder.c(UniApi.getEnvironment().getAppKey());
        builder.d(Utils.GetAppVersion(context));
        builder.h(OConstant.UPDMODE.O_ALL.ordinal());
        // ONLINE's mode is the default, kept for any constant the switch does not match.
        OConstant.ENV env = OConstant.ENV.ONLINE;
        int envMode = env.getEnvMode();
        // The state code is used as an index into EnvConstant.values(), so it must be a valid
        // ordinal or the lookup throws. DAILY and DAILY2 select TEST, PRECAST selects PREPARE, and
        // RELEASE and any other constant keep ONLINE.
        switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
            case DAILY:
            case DAILY2: {
                boolean logEnabled = OLog.a;
                envMode = OConstant.ENV.TEST.getEnvMode();
                break;
            }
            case PRECAST: {
                boolean logEnabled = OLog.a;
                envMode = OConstant.ENV.PREPARE.getEnvMode();
                break;
            }
            case RELEASE:
                if (Utils.isDebugable(context)) {
                    boolean logEnabled = OLog.a;
                } else {
                    boolean logEnabled = OLog.a;
                }
                envMode = env.getEnvMode();
                break;
            default:
                break;
        }
        builder.g(envMode);
        return builder.a();
    }

    private void registerOrange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Listens on three namespaces. Every update reaching onConfigUpdate is passed to the
            // reporter singleton, which decides whether to track it.
            OrangeConfig.d().g(new String[]{"zenvelix_unicorn", "h5container", "url_router"}, new OConfigListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override // com.taobao.orange.OConfigListener
                public void onConfigUpdate(String namespace, Map<String, String> map) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, namespace, map});
                    } else {
                        OrangeUpdateReporter.getInstance().reportUpdate(namespace, map);
                    }
                }
            }, true);
        }
    }
}

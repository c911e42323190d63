/*
 * Hands out tracers by name, built from remote config and cached in a concurrent map, so later
 * calls for the same name reuse the same Tracer. loadConfig reads the trip-tracker switch and a
 * JSON config from UniApi's config center, merging a per-name object over a required "default"
 * object. getTracer copies the result into a TracerConfig and builds the tracer on
 * TracerProvider.a(). It returns null whenever config is off or incomplete, or any step throws.
 */
package mivevan.android.tracker;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.efs.tracing.Tracer;
import com.efs.tracing.TracerBuilder;
import com.efs.tracing.TracerConfig;
import com.efs.tracing.TracerProvider;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
@AutoService(TripTracerProvider.class)
public class TripTracerProviderImpl implements TripTracerProvider {

    /**
     * Only successful builds are stored, so a name with no usable config is looked up again on
     * every call.
     */
    private Map<String, Tracer> tracers = new ConcurrentHashMap<>();

    @Override
    @Nullable
    public Tracer getTracer(String name) {
        try {
            // ConcurrentHashMap rejects null keys, so a null name throws here and ends in the
            // catch, which logs the error and returns null.
            if (tracers.containsKey(name)) {
                return tracers.get(name);
            }
            TripTracerConfig testConfig = loadConfig(name);
            if (testConfig != null) {
                    TracerConfig config = new TracerConfig();
                    config.b = testConfig.businessId;
                    config.d = testConfig.sampleRate;
                    config.f = testConfig.uploadRightNow;
                    // In debuggable builds, the value copied from sampleRate is overwritten with
                    // 0.0.
                    if (EnvironUtils.isDebuggable()) {
                        config.d = 0.0;
                    }
                    TracerProvider tracerProvider = TracerProvider.a();
                    TracerBuilder tracerBuilder = new TracerBuilder(tracerProvider, name, tracerProvider.c);
                    tracerBuilder.b(config);
                    Tracer tracer = tracerBuilder.a();
                    tracers.put(name, tracer);
                    return tracer;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("TripTracerProviderImpl", "getTracer error", e);
        }
        return null;
    }

    private TripTracerConfig loadConfig(String name) {
        // Tracing stays off unless tracer_enabled is explicitly true.
        if (!UniApi.getConfigCenter().getBoolean("trip-tracker", "tracer_enabled", false)) {
            return null;
        }
        String json = UniApi.getConfigCenter().getString("trip-tracker", "tracer_config", "");
        JSONObject data = JSON.parseObject(json);
        if (data == null) {
            return null;
        }
        // A missing "default" object disables every name, even names that have their own entry.
        JSONObject configDefault = data.getJSONObject("default");
        if (configDefault == null) {
            return null;
        }
        JSONObject nameConfig = null;
        if (data.containsKey(name)) {
            nameConfig = data.getJSONObject(name);
        }
        TripTracerConfig tracerConfig = new TripTracerConfig();
        // Each field takes the per-name value if that key exists, else the default's. Example:
        // default {"bid":"x","sampleRate":0.1} with "home" {"sampleRate":1} gives bid "x",
        // sampleRate 1.0 and uploadRightNow false.
        if (nameConfig != null && nameConfig.containsKey("bid")) {
            tracerConfig.businessId = nameConfig.getString("bid");
        } else {
            // If neither object has "bid", getString leaves businessId null.
            tracerConfig.businessId = configDefault.getString("bid");
        }
        if (nameConfig != null && nameConfig.containsKey("sampleRate")) {
            tracerConfig.sampleRate = nameConfig.getDouble("sampleRate");
        } else if (configDefault.containsKey("sampleRate")) {
            tracerConfig.sampleRate = configDefault.getDouble("sampleRate");
        }
        if (nameConfig != null && nameConfig.containsKey("uploadRightNow")) {
            tracerConfig.uploadRightNow = nameConfig.getBoolean("uploadRightNow");
        } else if (configDefault.containsKey("uploadRightNow")) {
            tracerConfig.uploadRightNow = configDefault.getBoolean("uploadRightNow");
        }
        return tracerConfig;
    }

    class TripTracerConfig {
        String businessId;
        /**
         * These initial values are used when neither the name's entry nor the default sets the
         * key.
         */
        double sampleRate = 0.5;
        boolean uploadRightNow = false;
    }
}

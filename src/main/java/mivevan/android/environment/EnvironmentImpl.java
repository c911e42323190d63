/*
 * Singleton Environment that picks the server environment once at construction from the stored
 * "env" preference, then copies environment-specific meta-data values into the @Config fields of
 * AppConfiguration. Identifiers are read lazily: device id and umid from the default
 * FSharedPreferences, and ttid built from channel and version. The app and agoo keys are read from
 * the AppConfiguration fields filled at construction. Preferences go through a ConcurrentHashMap
 * cache that getPreference fills on first read and putPreference updates on write. Each method
 * first checks the static ISurgeon hook for its own id and, when it is supported, returns the
 * hook's result instead.
 */
package mivevan.android.environment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.mtl.channel.ChannelHelper;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.utils.EnvUtils;
import mivevan.android.getit.GetIt;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.logger.Logger;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@Singleton
@AutoService(Environment.class)
public class EnvironmentImpl implements Environment {
    /**
     * Static hook checked at the start of each method; InstrumentAPI.support with that method's id
     * decides whether its dispatch replaces the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Fixed in the constructor and not reassigned anywhere else, so a later change to the "env"
     * preference only affects a new instance.
     */
    private EnvConstant env;
    /**
     * Captured when the instance is created; when it is null, getDeviceId and getUmid skip the
     * preference read and return whatever their field holds.
     */
    private Context context = StaticContext.getContext();
    /**
     * Cached only when its channel id differs from the default "100000".
     */
    private String ttid;
    private String umid;
    private String deviceId;
    /**
     * Initialized before the constructor body runs, which matters because the constructor's first
     * step reads through getPreference.
     */
    private Map<String, String> preferenceCache = new ConcurrentHashMap<>();

    public EnvironmentImpl() {
        try {
            // getPreference returns "" for a missing key, which lands in the else branch and
            // selects RELEASE.
            String currentEnvStr = getPreference("env");
            if (!TextUtils.isEmpty(currentEnvStr)) {
                // Names compare case-insensitively, e.g. "daily" selects DAILY; any text that
                // matches no listed constant falls back to RELEASE.
                if (EnvConstant.RELEASE.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.RELEASE;
                else if (EnvConstant.DAILY.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.DAILY;
                else if (EnvConstant.DAILY2.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.DAILY2;
                else if (EnvConstant.INVALIDE.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.INVALIDE;
                else if (EnvConstant.MOCK.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.MOCK;
                else if (EnvConstant.PRECAST.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.PRECAST;
                else if (EnvConstant.RELEASE_BETA.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.RELEASE_BETA;
                else if (EnvConstant.SPEC.name().equalsIgnoreCase(currentEnvStr))
                    env = EnvConstant.SPEC;
                else
                    env = EnvConstant.RELEASE;
            } else {
                env = EnvConstant.RELEASE;
            }
            // Must follow the env choice because the meta-data keys it reads are built from that
            // constant's name.
            applyEnvironmentConfig(env);
        } catch (Throwable e) {
            // A failure anywhere above, including inside applyEnvironmentConfig, leaves RELEASE
            // even if the preference named another environment; fields already set by then keep
            // their values.
            env = EnvConstant.RELEASE;
        }
    }

    // Fills the @Config fields of AppConfiguration from meta-data, preferring the env-specific key
    private static void applyEnvironmentConfig(EnvConstant constant) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{constant});
            return;
        }

        // getFields returns only public fields, so non-public AppConfiguration members are never
        // filled.
        Field[] fields = AppConfiguration.class.getFields();
        // Lowercased so the key suffix reads, for example, "_daily" for DAILY.
        String envName = constant.name().toLowerCase();
        if (fields.length > 0) {
            for (Field field : fields) {
                Config ann = field.getAnnotation(Config.class);
                if (ann != null) {
                    String env = ann.value();
                    if (!TextUtils.isEmpty(env)) {
                        String value;

                        ISurgeon valueSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(valueSurgeon, "12")) {
                            value = (String) valueSurgeon.surgeon$dispatch("12", new Object[]{envName, env});
                        } else {
                            // Tries the environment-specific key first: an annotation value "k"
                            // under DAILY looks up "k_daily", and only when that is empty is plain
                            // "k" used.
                            value = MetaData.getString(String.format("%s_%s", env, envName));
                            if (TextUtils.isEmpty(value)) {
                                value = MetaData.getString(env);
                            }
                        }

                        // An empty result leaves the field's existing value in place.
                        if (!TextUtils.isEmpty(value)) {
                            field.setAccessible(true);
                            try {
                                // The null target means the field must be static and String-typed;
                                // a mismatch throws an exception not caught here, which reaches
                                // the constructor's catch.
                                field.set(null, value);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getDeviceId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        Logger logger = GetIt.get(Logger.class);
        // Only an empty cached id triggers a read, so a successfully parsed id is reused by later
        // calls.
        if (TextUtils.isEmpty(deviceId)) {
            if (context != null) {
                SharedPreferences sp = FSharedPreferences.getDefault();
                if (sp != null) {
                    String deviceInfo = sp.getString("deviceId_jsoniInfo", "");
                    logger.d("EnvironmentImpl", "getDeviceid:deviceInfo:" + deviceInfo);
                    if (!TextUtils.isEmpty(deviceInfo)) {
                        try {
                            JSONObject obj = new JSONObject(deviceInfo);
                            // optString yields "" when the JSON has no deviceId, which keeps the
                            // field empty and causes a re-read on the next call; a malformed
                            // string sets it to null with the same effect.
                            deviceId = obj.optString("deviceId");
                        } catch (Exception e) {
                            logger.w("EnvironmentImpl", e);
                            deviceId = null;
                        }
                    }
                }
            }
        }
        logger.d("EnvironmentImpl", "getDeviceid:" + this.deviceId);
        return deviceId;
    }

    @Override
    public EnvConstant getEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EnvConstant) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        return env;
    }

    @Override
    public String getAgooKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        // Reads the static field as filled by applyEnvironmentConfig, so the value depends on the
        // environment chosen at construction.
        return AppConfiguration.AGOO_KEY;
    }

    @Override
    public String getPreference(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this, key});
        }

        // Cached values win over stored ones, so writes to the same SharedPreferences made outside
        // putPreference go unseen once a key is cached. A null key throws NullPointerException
        // here because ConcurrentHashMap rejects null keys.
        if (preferenceCache.containsKey(key))
            return preferenceCache.get(key);
        SharedPreferences sp = FSharedPreferences.getDefault();
        String value;
        // Three keys have their own defaults ("true", "false", ""); any other missing key reads as
        // "".
        switch (key) {
            case "spdyOpen":
                value = sp.getString("spdyOpen", "true");
                break;
            case "printLog":
                value = sp.getString("printLog", "false");
                break;
            case "projectId":
                value = sp.getString("projectId", "");
                break;
            default:
                value = sp.getString(key, "");
                break;
        }
        // ConcurrentHashMap rejects null values, so a null read from the store is returned without
        // being cached.
        if (value != null)
            preferenceCache.put(key, value);
        return value;
    }

    @Override
    public void putPreference(String key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, key, value});
            return;
        }

        // A null key or value is ignored silently, leaving both the store and the cache untouched.
        if (key != null && value != null) {
            SharedPreferences sp = FSharedPreferences.getDefault();
            SharedPreferences.Editor editor = sp.edit();
            // commit writes synchronously before the cache is updated, so a later getPreference
            // returns the new value.
            editor.putString(key, value).commit();
            preferenceCache.put(key, value);
        }
    }

    @Override
    public String getAppKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }

        // Like getAgooKey, this returns the AppConfiguration field filled at construction.
        return AppConfiguration.APP_KEY;
    }

    @Override
    public String getTtid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        if (TextUtils.isEmpty(ttid)) {
            // This local shadows the field, which is why the cache write below goes through
            // this.ttid.
            String ttid = ChannelHelper.a(context);
            if (TextUtils.isEmpty(ttid)) {
                // An empty result falls back to the default channel "100000".
                ttid = "100000";
            } else if (EnvUtils.isSpecialChannel(ttid)) {
                ttid = EnvUtils.getTtid(context, ttid);
            }
            String channelId = EnvUtils.resolveChannelId(ttid);
            String version = VersionUtils.getVersionName(context);
            ttid = channelId + "@travel_h5_" + version + "_travelfast_" + version;
            // The default channel is not cached
            if (!TextUtils.equals(channelId, "100000"))
                this.ttid = ttid;
            // Because a default-channel ttid is left uncached, every call recomputes it until a
            // non-default channel id is produced.
            return ttid;
        }
        return ttid;
    }

    @Override
    public String getUmid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }

        // "" is stored when no umid is saved, so an empty value is read from preferences again on
        // every call.
        if (TextUtils.isEmpty(umid)) {
            if (context != null) {
                SharedPreferences sp = FSharedPreferences.getDefault();
                if (sp != null)
                    umid = sp.getString("umid", "");
            }
        }
        Logger logger = GetIt.get(Logger.class);
        logger.d("EnvironmentImpl", "getUmid:" + umid);
        return umid;
    }

    @Override
    public String getUtdid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        // Not cached in a field; each call goes through UTUtdid with the stored context.
        return UTUtdid.i(context).g();

    }

    @Override
    public String getApdid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        return null;
    }
}

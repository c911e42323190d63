/*
 * Chooses the channel identifier (ttid) the app reports, preferring values found on the device
 * over the one passed in. resolveChannelId remembers the caller's ttid in preferences, returns it
 * unchanged if it matches one of three OTA constants, and otherwise replaces it with a channel
 * read from a system property when one is set. getTtid instead prefers a ttid derived from
 * security-store data, cached per app version. The install time cached by getInstallTime and the
 * one-shot flag eventReported are static state shared with trackOtaEvent.
 */
package mivevan.android.environment.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Env utils class.
 * Support retrieve the original TTID, Mdap TTID
 */
public class EnvUtils {

    /**
     * Instrumentation hook checked first in each method; when it supports the method's index, the
     * arguments go to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Cached first-install time in milliseconds; -1 means not yet loaded, and it stays -1 after a
     * failed lookup, so the next getInstallTime call retries.
     */
    private static long installTime = -1;
    /**
     * Starts true and is cleared after the first event, so the local body of trackOtaEvent sends
     * at most one ota_pre_scenes event per process.
     */
    private static boolean eventReported = true;

    private static final String TTID_KEY_ORIGINAL = "ttid_key_original";

    /**
     * An incoming ttid equal to any of these three is returned as it is and reported with the
     * scene "open".
     */
    private static final String HUAWEI_INSTALL_OTA_PRESCENES_OPEN = "36372412663307";
    private static final String HUAWEI_INSTALL_OTA_PRESCENES_UPGRADES = "36399012663307";
    private static final String HUAWEI_INSTALL_OTA_PRESCENES_UNINSTALL = "36395912663307";

    public static String resolveChannelId(String originTtid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{originTtid});
        }
        // The write happens only when the value differs from the stored one, so repeated calls
        // with the same ttid skip the edit; a missing entry reads as an empty string.
        if (!TextUtils.equals(originTtid, FSharedPreferences.getDefault().getString(TTID_KEY_ORIGINAL,""))) {
            FSharedPreferences.getDefault().edit().putString(TTID_KEY_ORIGINAL, originTtid).apply();
        }

        // Called for its side effect of filling installTime, which trackOtaEvent reads straight
        // from the field, so it must run before any tracking below.
        getInstallTime();
        if (HUAWEI_INSTALL_OTA_PRESCENES_OPEN.equals(originTtid) || HUAWEI_INSTALL_OTA_PRESCENES_UPGRADES.equals(originTtid) || HUAWEI_INSTALL_OTA_PRESCENES_UNINSTALL.equals(originTtid)) {
            trackOtaEvent(originTtid, "open");
            return originTtid;
        }

        // first is 0 only when the property was read; any other code means the reflective lookup
        // failed and second is empty.
        Pair<Integer, String> result = getHuaweiOtaChannel();
        String otaChannel = result.second;
        //这里主要是添加预安装的ota channel
        if (result.first == 0 && !TextUtils.isEmpty(otaChannel)) {
            // The scene depends on whether the first-install time equals one fixed timestamp:
            // equal reports "upgrades", and any other value, including -1 after a failed lookup,
            // reports "uninstallation".
            if (installTime == 1533657660000L) {
                trackOtaEvent(otaChannel, "upgrades");
            } else {
                trackOtaEvent(otaChannel, "uninstallation");
            }
            return otaChannel;
        }

        return originTtid;
    }

    public static String getTtid(Context context, String originTtid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{context, originTtid});
        }
        String storeTtid = PreferenceManager.getDefaultSharedPreferences(context).getString("ttid_dahanghai_key", "");
        String storeAppVersion = PreferenceManager.getDefaultSharedPreferences(context).getString("ttid_dahanghai_appVersion", "");
        String appVersion = VersionUtils.getVersionName(context);
        // The cached ttid is reused only when it was saved under the current version name, so an
        // update forces a fresh read; e.g. a ttid saved under "1.0" is ignored once the version is
        // "1.1".
        if (!TextUtils.isEmpty(storeTtid) && TextUtils.equals(storeAppVersion, appVersion)) {
            UniApi.getLogger().d("dahanghai", "get ttid: " + storeTtid);
            return storeTtid;
        }

        String mdapTtid = null;
        try {
            String mdap = null;
            ISurgeon readSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(readSurgeon, "2")) {
                mdap = (String) readSurgeon.surgeon$dispatch("2", new Object[]{context});
            } else {
                // Without the hook, the data is the SecurityGuard static data store's extra data
                // under a fixed key; a null manager or component leaves mdap null, and it is still
                // passed on to ZipCommentTtid.readTtid.
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
                if (securityGuardManager != null) {
                    IStaticDataStoreComponent dsComponent = securityGuardManager.getStaticDataStoreComp();
                    if (dsComponent != null) {
                        mdap = dsComponent.getExtraData("laiwangsecurity");
                    }
                }
            }
            mdapTtid = ZipCommentTtid.readTtid(context, mdap);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("EnvUtils", throwable.toString());
        }

        if (!TextUtils.isEmpty(mdapTtid)) {
            // The ttid and its version are saved together so the check above hits on later calls;
            // an empty result is never cached, so each call retries the read.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ttid_dahanghai_key", mdapTtid).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ttid_dahanghai_appVersion", appVersion).apply();
            return mdapTtid;
        }

        return originTtid;
    }

    public static Pair<Integer, String> getHuaweiOtaChannel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Pair) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        String otaChannelId;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            otaChannelId = (String) method.invoke(clazz, "ro.channel.com.taobao.trip");
        } catch (ClassNotFoundException e) {
            UniApi.getLogger().e("EnvUtils", "filterHuaweiOTAChannelId meets ClassNotFoundException" + e.getMessage());
            return Pair.create(1, "");
        } catch (NoSuchMethodException e) {
            UniApi.getLogger().e("EnvUtils", "filterHuaweiOTAChannelId meets NoSuchMethodException" + e.getMessage());
            return Pair.create(2, "");
        } catch (IllegalAccessException e) {
            UniApi.getLogger().e("EnvUtils", "filterHuaweiOTAChannelId meets IllegalAccessException" + e.getMessage());
            return Pair.create(3, "");
        } catch (Exception e) {
            UniApi.getLogger().e("EnvUtils", "filterHuaweiOTAChannelId meets Exception" + e.getMessage());
            return Pair.create(4, "");
        }
        return Pair.create(0, otaChannelId);
    }

    public static long getInstallTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Long) surgeon.surgeon$dispatch("9", new Object[0]);
        }
        // The PackageManager lookup runs only while the cache still holds -1, using
        // StaticContext's context and a hard-coded package name.
        if (installTime == -1) {
            try {
                PackageInfo packageInfo = StaticContext.getContext().getPackageManager().getPackageInfo("com.taobao.trip", 0);
                installTime = packageInfo.firstInstallTime;
            } catch (Exception e) {
                UniApi.getLogger().e("EnvUtils", "filterHuaweiOTAChannelId get time error: " + e);
            }
        }
        return installTime;
    }

    public static boolean isSpecialChannel(String ttid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{ttid});
        }
        // Only this one literal ttid counts as special; null and every other value return false.
        if ("10000335".equals(ttid)) {
            return true;
        }

        return false;
    }

    public static void trackOtaEvent(String otaChannel, String event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{otaChannel, event});
            return;
        }
        // After the first report later calls record nothing, whatever their channel or scene; the
        // event carries installTime as it stands, -1 if it was never loaded.
        if (eventReported) {
            Map<String, String> props = new HashMap<>();
            props.put("channelId", otaChannel);
            props.put("firstInstallTime", String.valueOf(installTime));
            props.put("pre_scenes", event);
            UniApi.getUserTracker().trackCommitEvent("ota_pre_scenes", null, props);
            eventReported = false;
        }
    }
}

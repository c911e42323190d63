/*
 * A process-wide singleton that records how the app was opened (BY_LAUNCHER, DP_LINK, UN_LINK,
 * PUSH or SHARE). For each case it builds an afc_id with AfcIdBuilder, sets it as a global UT
 * tracker property and starts the matching scene-restore request. It also keeps a first-open flag
 * and the gateway on/off switch in the ZenvelixDataGateway preferences. Call init() before relying
 * on isFirstAppLaunch() or isOpen(), because until then both report their default of true.
 * getOrangeConfig() changes the switch for this process and saves it for later init() calls.
 */
package com.zenvelix.android.datagateway;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.datagateway.afcid.AfcIdBuilder;
import com.zenvelix.android.datagateway.constants.OpenAppType;
import com.zenvelix.android.datagateway.net.SceneRestoreNet;
import com.zenvelix.android.datagateway.redirect.HomeResumeRedirectStrategy;
import com.zenvelix.android.datagateway.utils.GatewayTrackUtils;
import com.zenvelix.android.datagateway.utils.IntentParserUtils;
import mivevan.android.appcompat.FSharedPreferences;
import com.ut.mini.UTAnalytics;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class DataGateway {

    /**
     * A holder class, so the instance is created on the first getInstance() call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DataGateway INSTANCE = new DataGateway();
    }

    public static DataGateway getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean gateWayEnabled = true;

    private boolean warmLaunch = false;
    private boolean firstLaunch = true;
    private OpenAppType lastOpenAppType = OpenAppType.BY_LAUNCHER;
    private boolean homeStrategyExecuted = false;
    /**
     * Empty means no scene is waiting to be restored; restoreDpScene sets it and
     * customRestoreDpScene consumes it.
     */
    private String dpScene = "";

    private void setAfcId(String afcId) {
        // When the gateway is off, no afc_id is published, but the calling methods still update
        // lastOpenAppType.
        if (gateWayEnabled) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(
                    "afc_id", afcId);
        }
    }

    public void customRestoreDpScene(String currentUrl, Bundle bundle) {
        if (!TextUtils.isEmpty(dpScene)) {
            SceneRestoreNet.requestByDpLink(currentUrl, dpScene, bundle);
            // Cleared after sending, so the same scene is requested only once.
            dpScene = "";
        }
    }

    public void executeHomeStrategy(Context context, boolean finishPreAct) {
        if (homeStrategyExecuted) return;
        new HomeResumeRedirectStrategy(finishPreAct).execute(context);
        // Set after execute, so if the strategy throws, the flag stays false and a later call
        // tries again.
        homeStrategyExecuted = true;
    }

    public OpenAppType getLastOpenAppType() {
        return lastOpenAppType;
    }

    public void getOrangeConfig() {
        Map<String, String> config = UniApi.getConfigService().getConfigs("ZenvelixDataGateway");
        // A missing config or key leaves both the field and the stored value unchanged; any value
        // other than "1", null included, turns the gateway off.
        if (config != null && config.containsKey("enable_gate_way")) {
            gateWayEnabled = TextUtils.equals(config.get("enable_gate_way"), "1");
            SharedPreferences.Editor editor = FSharedPreferences.getSharedPreferences("ZenvelixDataGateway").edit();
            editor.putBoolean("enable_gate_way", gateWayEnabled);
            editor.apply();
        }
    }

    public void init() {
        SharedPreferences sp = FSharedPreferences.getSharedPreferences("ZenvelixDataGateway");
        // Defaults to true, so the first run after install reads true and writes false; the field
        // stays true for the rest of that process.
        firstLaunch = sp.getBoolean("first_open", true);
        gateWayEnabled = sp.getBoolean("enable_gate_way", true);
        if (firstLaunch) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("first_open", false);
            editor.apply();
        }
        GatewayTrackUtils.trackInitGateway();
    }

    public boolean isFirstAppLaunch() {
        return firstLaunch;
    }

    public boolean isNeedRedirect() {
        return !TextUtils.isEmpty(dpScene);
    }

    public boolean isOpen() {
        return gateWayEnabled;
    }

    public boolean isOpenAppByLink() {
        // SHARE and BY_LAUNCHER count as not opened by link.
        return lastOpenAppType == OpenAppType.DP_LINK
                || lastOpenAppType == OpenAppType.UN_LINK
                || lastOpenAppType == OpenAppType.PUSH;
    }

    public boolean isWarmLaunch() {
        return warmLaunch;
    }

    public void restoreDpScene(String scene) {
        dpScene = scene;
    }

    public void setAfcIdByDpLink(String source, String bttid) {
        lastOpenAppType = OpenAppType.DP_LINK;
        setAfcId(new AfcIdBuilder(lastOpenAppType)
                .setB(source)
                .setC(bttid).getAfcId());
    }

    public void setAfcIdByFirstInstallShare(String rk, String channel) {
        lastOpenAppType = OpenAppType.SHARE;
        // For rk "abc" this gives "sbttid_abc".
        String c = "sbttid_" + rk;
        setAfcId(new AfcIdBuilder(lastOpenAppType)
                .setB("null")
                .setC(c).getAfcId());
        GatewayTrackUtils.trackSourceFlow("", channel);
        SceneRestoreNet.requestByRestoreCode(channel);
    }

    public void setAfcIdByLauncher() {
        lastOpenAppType = OpenAppType.BY_LAUNCHER;
        setAfcId(new AfcIdBuilder(lastOpenAppType)
                .setB(StaticContext.getContext().getPackageName())
                .setC("1012_Initiactive").getAfcId());
        GatewayTrackUtils.trackSourceFlow("");
    }

    public void setAfcIdByPush(JSONObject extras, String h5Url) {
        lastOpenAppType = OpenAppType.PUSH;
        String channel = "null";
        String openType = "";
        String launchTs = "";
        String c = "null";
        try {
            // The steps run in order inside one try. If parsing h5Url throws, extras are never
            // read; if reading the tag fails, the channel already read is kept and c stays "null".
            // A tag of "x&y" gives c = "x".
            launchTs = IntentParserUtils.parseQuery(h5Url).get("h5_launch_ts");
            if (extras != null) {
                channel = extras.getString("channel");
                openType = extras.getString("tag");
                c = openType.split("&")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAfcId(new AfcIdBuilder(lastOpenAppType)
                .setB(channel)
                .setC(c).getAfcId());
        GatewayTrackUtils.trackSourceFlow(launchTs);
        SceneRestoreNet.requestByPush();
    }

    public void setAfcIdByShare(String h5Url) {
        // A share link never overwrites an open type already set by PUSH, DP_LINK or UN_LINK, and
        // in that case nothing is reported or requested.
        if (lastOpenAppType == OpenAppType.PUSH
                || lastOpenAppType == OpenAppType.DP_LINK
                || lastOpenAppType == OpenAppType.UN_LINK) {
            return;
        }
        lastOpenAppType = OpenAppType.SHARE;
        String source = "null";
        String bttid = "nbc";
        String launchTs = "";
        try {
            Map<String, String> params = IntentParserUtils.parseQuery(h5Url);
            String tripLinkId = params.get("trip_link_id");
            String utSk = params.get("ut_sk");
            launchTs = params.get("h5_launch_ts");
            String utSk_bttid = null;
            if (!TextUtils.isEmpty(utSk)) {
                // Example: ut_sk "a.x_src_y.p.q" splits into four parts, giving utSk_bttid "p_q";
                // since "x_src_y" has three underscore parts, source becomes "src". Any other
                // shape keeps the defaults.
                String[] parsedUtSk = utSk.split("\\.");
                if (parsedUtSk.length == 4) {
                    String bizEntry = parsedUtSk[1];
                    utSk_bttid = parsedUtSk[2] + "_" + parsedUtSk[3];
                    String[] bizEntrySubList = bizEntry.split("_");
                    if (bizEntrySubList.length == 3) {
                        source = bizEntrySubList[1];
                    }
                }
            }
            // trip_link_id takes priority over the ut_sk value; with neither present, bttid stays
            // "nbc".
            if (!TextUtils.isEmpty(tripLinkId)) {
                bttid = tripLinkId;
            } else if (!TextUtils.isEmpty(utSk_bttid)) {
                bttid = utSk_bttid;
            }
        } catch (Exception e) {
            // Values parsed before the exception are kept, and the rest keep their defaults.
            e.printStackTrace();
        }
        setAfcId(new AfcIdBuilder(lastOpenAppType)
                .setB(source)
                .setC(bttid).getAfcId());
        GatewayTrackUtils.trackSourceFlow(launchTs, h5Url);
        SceneRestoreNet.requestByPwd(h5Url);
    }

    public void setAfcIdByUnLink(String source, String reqI) {
        // UN_LINK always passes "nbc" to setC, and reqI goes only to the restore request.
        lastOpenAppType = OpenAppType.UN_LINK;
        setAfcId(new AfcIdBuilder(lastOpenAppType)
                .setB(source)
                .setC("nbc").getAfcId());
        SceneRestoreNet.requestByUnLink(reqI);
    }

    public void setLastOpenAppType(OpenAppType type) {
        lastOpenAppType = type;
    }

    public void setWarmLaunch(boolean warmLaunch) {
        this.warmLaunch = warmLaunch;
    }

}

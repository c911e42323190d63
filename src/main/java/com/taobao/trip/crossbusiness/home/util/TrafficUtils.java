/*
 * Static helpers for the traffic home page. isVersionMatch, matchVersionRule, trimVersion and
 * compareVersion form a version rule matcher that decides whether remote config applies to the
 * installed app. getPageConfigs uses that matcher to accept a global config block, then builds the
 * tab list from whichever business fragments the class loader can find. The remaining methods are
 * small status bar and message bus wrappers. Every method first asks InstrumentAPI whether the
 * shared ISurgeon flag handles its method id; if so, it returns whatever that dispatch gives
 * instead of running its own body.
 */
package com.taobao.trip.crossbusiness.home.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.crossbusiness.home.model.PageConfig;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;

import app.util.RegexUtils;

public class TrafficUtils {
    /**
     * Read at the start of every method; when InstrumentAPI.support accepts it for that method's
     * id, the call and its arguments are forwarded through surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    // Rules: "*" or empty matches all, "!" negates, "&" joins two rules, or a comma separated version list.
    public static boolean isVersionMatch(String target) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{target})).booleanValue();
        }
        boolean matched = false;
        boolean revert = false;
        // An empty or '*' rule matches every version and cannot be negated, because revert is only
        // set in the else branch.
        if (TextUtils.isEmpty(target)) {
            matched = true;
        } else if (TextUtils.equals(target, "*")) {
            matched = true;
        } else {
            String local = UIUtils.getVersionName(StaticContext.context());
            if (!TextUtils.isEmpty(local)) {
                local = trimVersion(local);
            }
            // Spaces are dropped, and the full-width comma and exclamation mark become their ASCII
            // forms, so rules typed either way parse the same.
            String target2 = target.replaceAll(" ", "").replaceAll("，", ",").replaceAll("！", "!");
            if (target2.startsWith("!")) {
                // replaceAll removes every '!', not only the leading one.
                target2 = target2.replaceAll("!", "");
                revert = true;
            }
            if (TextUtils.equals(local, target2)) {
                matched = true;
            } else if (!target2.contains("&")) {
                // The rule is accepted either as one operator rule such as '<9.3.0' or as a comma
                // list of exactly three-part versions. Wrapping both sides in commas keeps '9.2.1'
                // from matching inside '19.2.10'.
                if (matchVersionRule(local, target2) || (RegexUtils.matches("^(([0-9]+\\.){2}[0-9]+,)*((([0-9]+\\.){2}([0-9]+,|[0-9]+))$)", target2) && ("," + target2 + ",").contains("," + local + ","))) {
                    matched = true;
                }
            } else {
                // Only the first two pieces are tested and both must pass; for example
                // '>=9.0.0&<9.3.0' accepts 9.2.1.
                String[] tps = target2.split("&");
                if (matchVersionRule(local, tps[0]) && matchVersionRule(local, tps[1])) {
                    matched = true;
                }
            }
        }
        // Equivalent to returning matched != revert, so a negated rule flips the outcome.
        if (revert != (!matched)) {
            return false;
        }
        return true;
    }

    public static int compareVersion(String version1, String version2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return ((Integer) iSurgeon.surgeon$dispatch("7", new Object[]{version1, version2})).intValue();
        }
        // Returns 1, 0 or -1. Equal strings short-circuit to 0; otherwise the first differing
        // component decides numerically, so '9.10.0' against '9.9.0' gives 1 where text order
        // would not. A non-numeric differing component makes Integer.parseInt throw
        // NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] split1 = version1.split("\\.");
        String[] split2 = version2.split("\\.");
        int parts1 = split1.length;
        int parts2 = split2.length;
        int minlen = parts1 > parts2 ? parts2 : parts1;
        int i = 0;
        while (i < minlen) {
            if (!split1[i].equals(split2[i])) {
                int d1 = Integer.parseInt(split1[i]);
                int d2 = Integer.parseInt(split2[i]);
                if (d1 > d2) {
                    return 1;
                }
                return -1;
            }
            i++;
        }
        // When the common prefix is equal, the version with more parts is greater: '9.2' against
        // '9.2.0' gives -1.
        if (parts1 != parts2) {
            if (parts1 > parts2) {
                return 1;
            }
            return -1;
        }
        return 0;
    }

    private static String trimVersion(String version) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (String) iSurgeon.surgeon$dispatch("8", new Object[]{version});
        }
        if (!TextUtils.isEmpty(version) && version.contains(".")) {
            String[] split = version.split("\\.");
            if (split.length > 2) {
                return split[0] + "." + split[1] + "." + split[2];
            }
            return version;
        }
        return version;
    }

    public static ArrayList<PageConfig> getPageConfigs(Context context, String defaultPage, JSONObject config) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (ArrayList) iSurgeon.surgeon$dispatch("5", new Object[]{context, defaultPage, config});
        }
        // The global block is config['442539']['data'], and it is accepted only when it carries a
        // 'version' rule that isVersionMatch passes. Otherwise globalConfig stays null and no page
        // gets extras.
        JSONObject globalConfig = null;
        if (config != null && config.containsKey("442539")) {
            JSONObject globalConfig2 = config.getJSONObject("442539");
            if (globalConfig2 != null && globalConfig2.containsKey("data")) {
                JSONObject globalConfig3 = globalConfig2.getJSONObject("data");
                if (globalConfig3 != null && globalConfig3.containsKey("version") && isVersionMatch(globalConfig3.getString("version"))) {
                    globalConfig = globalConfig3;
                }
            }
        }
        // index counts the pages added so far, so each page's pageType equals its position in the
        // returned list. FragmentChangeManager relies on this when it uses pageType as a list
        // index.
        ArrayList<PageConfig> pageConfigs = new ArrayList<>();
        int index = 0;
        try {
            // loadClass throws when the module is absent, and the empty catch just leaves that tab
            // out. The list therefore holds only the loadable pages, in the fixed order flight,
            // train, bus, car.
            if (context.getClassLoader().loadClass("com.taobao.trip.flight.ui.FlightCrossHomeFragment") != null) {
                PageConfig pageConfig = new PageConfig();
                pageConfig.setPageName("flight");
                pageConfig.setPageUrl("com.taobao.trip.flight.ui.FlightCrossHomeFragment");
                pageConfig.setPageType(0);
                // Only the page named by defaultPage is enabled; an unknown or null defaultPage
                // leaves every page disabled.
                pageConfig.setEnabled("flight".equals(defaultPage));
                // Extras are attached only when the key holds a non-empty value.
                if (globalConfig != null && globalConfig.containsKey("flight") && !TextUtils.isEmpty(globalConfig.getString("flight"))) {
                    pageConfig.setExtras(globalConfig.getJSONObject("flight"));
                }
                pageConfig.notifyEvent("181.7437856");
                pageConfigs.add(pageConfig);
                index = 0 + 1;
            }
        } catch (Throwable th) {
        }
        try {
            if (context.getClassLoader().loadClass("com.taobao.trip.train.homenew.TrafficHomeTrainFragment") != null) {
                PageConfig pageConfig2 = new PageConfig();
                pageConfig2.setPageName("train");
                pageConfig2.setPageUrl("com.taobao.trip.train.homenew.TrafficHomeTrainFragment");
                pageConfig2.setPageType(index);
                pageConfig2.setEnabled("train".equals(defaultPage));
                if (globalConfig != null && globalConfig.containsKey("train") && !TextUtils.isEmpty(globalConfig.getString("train"))) {
                    pageConfig2.setExtras(globalConfig.getJSONObject("train"));
                }
                pageConfig2.notifyEvent("181.7406756");
                pageConfigs.add(pageConfig2);
                index++;
            }
        } catch (Throwable th2) {
        }
        try {
            if (context.getClassLoader().loadClass("com.taobao.trip.bus.homepage.pages.BusHomeFragment") != null) {
                PageConfig pageConfig3 = new PageConfig();
                pageConfig3.setPageName("bus");
                pageConfig3.setPageUrl("com.taobao.trip.bus.homepage.pages.BusHomeFragment");
                pageConfig3.setPageType(index);
                pageConfig3.setEnabled("bus".equals(defaultPage));
                if (globalConfig != null && globalConfig.containsKey("bus") && !TextUtils.isEmpty(globalConfig.getString("bus"))) {
                    pageConfig3.setExtras(globalConfig.getJSONObject("bus"));
                }
                pageConfig3.notifyEvent("181.7473484");
                pageConfigs.add(pageConfig3);
                index++;
            }
        } catch (Throwable th3) {
        }
        try {
            if (context.getClassLoader().loadClass("com.taobao.trip.car.home.TrafficHomeCarFragment") != null) {
                PageConfig pageConfig4 = new PageConfig();
                pageConfig4.setPageName("car");
                pageConfig4.setPageUrl("com.taobao.trip.car.home.TrafficHomeCarFragment");
                pageConfig4.setPageType(index);
                pageConfig4.setEnabled("car".equals(defaultPage));
                if (globalConfig != null && globalConfig.containsKey("car") && !TextUtils.isEmpty(globalConfig.getString("car"))) {
                    pageConfig4.setExtras(globalConfig.getJSONObject("car"));
                }
                pageConfig4.notifyEvent("181.13224477");
                // Car is the last page, so index is not advanced after it.
                pageConfigs.add(pageConfig4);
            }
        } catch (Throwable th4) {
        }
        return pageConfigs;
    }

    private static boolean matchVersionRule(String localVersion, String target) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{localVersion, target})).booleanValue();
        }
        // Empty rules never match, and a bare version with no operator also ends as false. The
        // two-character operators are tested before '>' and '<' because '>=9.0.0' also starts with
        // '>'. The operator is removed with replaceAll and the rest is trimmed to three parts
        // before compareVersion runs. With local 9.2.1, '>=9.2.1' and '<=9.2.1' pass by equality,
        // while '>9.2.1' and '<9.2.1' fail.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        if (target.startsWith(">=")) {
            String targetVersion = target.replaceAll(">=", "");
            String targetVersion2 = trimVersion(targetVersion);
            if (TextUtils.equals(localVersion, targetVersion2) || compareVersion(localVersion, targetVersion2) == 1) {
                return true;
            }
        } else if (target.startsWith("<=")) {
            String targetVersion3 = target.replaceAll("<=", "");
            String targetVersion4 = trimVersion(targetVersion3);
            if (TextUtils.equals(localVersion, targetVersion4) || compareVersion(localVersion, targetVersion4) == -1) {
                return true;
            }
        } else if (target.startsWith("==") ? TextUtils.equals(localVersion, trimVersion(target.replaceAll("==", ""))) : !target.startsWith(">") ? target.startsWith("<") && compareVersion(localVersion, trimVersion(target.replaceAll("<", ""))) == -1 : compareVersion(localVersion, trimVersion(target.replaceAll(">", ""))) == 1) {
            return true;
        }
        return false;
    }

    public static void adjustStatusBar(Activity activity, Object view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{activity, view});
        } else if (StatusBarUtils.isImmersiveSupported()) {
            if (view != null && (view instanceof NavgationbarView)) {
                StatusBarUtils.setImmersive(activity.getWindow());
                NavgationbarView nav = (NavgationbarView) view;
                nav.setStatusBarEnable(true);
                return;
            }
            StatusBarUtils.setImmersive(activity.getWindow());
        }
    }

    public static void postFusionMessage(FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{fusionMessage});
        } else {
            // Uses the context from StaticContext to obtain the FusionBus instance, so callers
            // need no Context of their own.
            FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
        }
    }
}

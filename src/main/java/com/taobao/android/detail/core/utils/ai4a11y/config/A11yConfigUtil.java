/*
 * Reads the switches that gate AI-generated accessibility descriptions from three sources: an A/B
 * test variation, remote Orange config under the "AccessibilityTools" namespace, and a per-user
 * global app setting. Every check is a static call that fetches the current value when it is
 * called, and nothing is cached. Each boolean flag is on only when the fetched string equals
 * "true" exactly, case included. The blacklist and debug whitelist both split a comma-separated
 * Orange value and compare each entry with the logged-in user id. No public check calls another,
 * so the caller decides how the results combine.
 */
package com.taobao.android.detail.core.utils.ai4a11y.config;

import android.text.TextUtils;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;
import com.taobao.global.setting.TaobaoGlobalSettings;
import com.taobao.global.setting.data.app.IAppSettingProvider;
import com.taobao.orange.OrangeConfig;

/**
 * Description: 无障碍的AI优化的配置工具类
 */
public class A11yConfigUtil {

    private static final String A11Y_ABTEST_AI_MODULE = "AI4A11yModule";

    private static final String A11Y_ABTEST_AI_COMPONENT = "AI4A11y";

    private static final String A11Y_ABTEST_AI_NAME = "AI4A11yEnabled";

    private static final String A11Y_ORANGE_NAME_SPACE = "AccessibilityTools";

    private static final String A11Y_ORANGE_AI_ENABLED = "AI4A11yEnabled";

    private static final String A11Y_ORANGE_AI_DOWNGRADE = "AI4A11yDowngrade";

    private static final String A11Y_ORANGE_AI_BLACKLIST = "AI4A11yBlacklist";

    private static final String A11Y_ORANGE_AI_DEBUG_WHITELIST = "AI4A11yDebugWhitelist";

    private static final String SETTING_KEY = "detailAccesableAi";
    //设置开关的bizName
    private static final String SETTING_BIZNAME = "detailAIForA11y";

    /**
     * Falls back to an empty string when the login lookup throws, and the list checks treat an
     * empty id as "not listed".
     */
    private static String getUserId() {
        String userId = "";
        try {
            userId = CommonUtils.getLogin().getUserId();
        } catch (Exception e) {

        }
        return userId;
    }

    /**
     * 判断是否命中AI描述ABTest测试
     *
     * @return true: 命中ABTest测试
     */
    public static boolean isAIForA11yABTestMatched() {
        // A missing variation means the user is not in the experiment, so the result is false.
        Variation variation = UTABTest.activate(A11Y_ABTEST_AI_COMPONENT, A11Y_ABTEST_AI_MODULE)
                .getVariation(A11Y_ABTEST_AI_NAME);
        if (variation == null) {
            return false;
        }
        // The default "false" applies when the variation carries no value, so only an explicit
        // "true" enables the feature.
        String enabled = variation.getValueAsString(Boolean.FALSE.toString());
        return Boolean.TRUE.toString().equals(enabled);
    }

    /**
     * 判断是否A11Y-AI优化降级（总开关关闭）
     *
     * @return true: 降级
     */
    public static boolean isAIForA11yOrangeDowngrade() {
        // Defaults to "false", so the feature is downgraded only when Orange explicitly sets this
        // key to "true".
        String downgrade = OrangeConfig.d().a(A11Y_ORANGE_NAME_SPACE, A11Y_ORANGE_AI_DOWNGRADE, "false");
        return Boolean.TRUE.toString().equals(downgrade);
    }

    /**
     * 判断是否命中AI描述Orange测试
     *
     * @return true: 命中Orange测试
     * AccessibilityTools.AI4A11yEnabled=true
     */
    public static boolean isAIForA11yOrangeEnabled() {
        // Unlike the downgrade flag, this defaults to "true", so the feature stays enabled unless
        // Orange sets the key to any other value.
        String enabled = OrangeConfig.d().a(A11Y_ORANGE_NAME_SPACE, A11Y_ORANGE_AI_ENABLED, "true");
        return Boolean.TRUE.toString().equals(enabled);
    }

    /**
     * 是否在Orange的AI4A11y黑名单中
     */
    public static boolean isInAIForA11yOrangeBlacklist() {
        String[] blacklist = getA11yOrangeListConfig(A11Y_ORANGE_AI_BLACKLIST);
        if (blacklist != null && blacklist.length > 0) {
            String userId = getUserId();
            // A user without an id is never treated as blacklisted.
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            // The match is exact and the entries are not trimmed: for "123, 456" the second entry
            // is " 456", which does not match user "456".
            for (String item : blacklist) {
                if (userId.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否在Orange的AI4A11y DEBUG白名单中
     */
    public static boolean isInAIForA11yOrangeDebugWhitelist() {
        String[] whitelist = getA11yOrangeListConfig(A11Y_ORANGE_AI_DEBUG_WHITELIST);
        if (whitelist != null && whitelist.length > 0) {
            String userId = getUserId();
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            for (String item : whitelist) {
                if (userId.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared by the blacklist and the debug whitelist; it returns null for a missing or empty
     * value so that callers skip matching.
     */
    private static String[] getA11yOrangeListConfig(String blacklistKey) {
        String blacklist = OrangeConfig.d().a(A11Y_ORANGE_NAME_SPACE, blacklistKey, "");
        if (TextUtils.isEmpty(blacklist)) {
            return null;
        }

        // String.split drops trailing empty entries, so "123,456," yields ["123", "456"].
        return blacklist.split(",");
    }

    /**
     * Returns true when the provider is missing or the lookup throws, which includes a null or
     * non-Boolean value failing the cast or unboxing, so the user setting defaults to on.
     */
    public static boolean isAIForA11yTBSettingEnabled() {
        try {
            IAppSettingProvider provider = TaobaoGlobalSettings.getInstance(null, SETTING_BIZNAME)
                    .getAppSettingProvider();
            if (provider != null) {
                return (Boolean) provider.getSettingCurrentState(SETTING_BIZNAME, SETTING_KEY, Boolean.TRUE, null);
            }
        } catch (Exception e) {
        }

        return true;
    }
}

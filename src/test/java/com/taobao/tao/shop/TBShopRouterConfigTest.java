/*
 * Builds router configs through the same chained builder calls the start task uses and checks the
 * resulting keys, route type and rule info.
 */
package com.taobao.tao.shop;

import static org.junit.Assert.assertEquals;

import com.taobao.tao.shop.rule.data.TBBundleUrlRuleInfo;

import org.junit.Test;

/** The shop router's settings as the app's start task builds them, in the builder's short call form. */
public class TBShopRouterConfigTest {

    @Test
    public void startTaskSettingsGiveTheKeysRouteTypeAndRuleBaseline() {
        // The chain's two strings come back as primary and secondary key, and the file name with
        // the numbers 4 and 1 come back in the rule info as file name and baseline 4.1, with route
        // type 2.
        TBShopRouterConfig config = TBShopRouterConfig.e().h("appKey", "ttid").j().n("shop-rule.json", 4, 1).i();
        assertEquals("appKey", config.getPrimaryKey());
        assertEquals("ttid", config.getSecondaryKey());
        assertEquals(2, config.getRouteType());

        TBBundleUrlRuleInfo info = config.createRuleInfo();
        assertEquals("shop", info.mBundleName);
        assertEquals("shop-rule.json", info.mRuleFileName);
        assertEquals("4.1", info.mBaseLineVersion);
    }

    @Test
    public void releaseAndPrecastPickTheirRouteTypesAndNoRuleVersionIsZero() {
        // Two other chains give route types 0 and 1, and a config built with no rule settings
        // reports baseline 0.0.
        assertEquals(0, TBShopRouterConfig.e().k().i().getRouteType());
        assertEquals(1, TBShopRouterConfig.e().l().i().getRouteType());
        assertEquals("0.0", TBShopRouterConfig.e().i().createRuleInfo().mBaseLineVersion);
    }
}

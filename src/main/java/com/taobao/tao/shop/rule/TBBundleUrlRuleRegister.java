/*
 * Static registry from bundle name to rule metadata: asset file name, baseline version and its two
 * version digits. The static block seeds the "shop" and "huichang" entries before any method can
 * run. Lookups return one entry or its baseline, getAllRuleInfos hands out a copy of the whole map
 * (ShopRuleInit passes it to the rule engine), and registerRuleInfo adds or replaces an entry. A
 * ConcurrentHashMap backs it so lookups and registrations may come from different threads.
 */
package com.taobao.tao.shop.rule;

import android.text.TextUtils;

import com.taobao.tao.shop.rule.data.TBBundleUrlRuleInfo;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Urlrouter-Rule的注册中心：
 * 该类负责保存Url-Rule Bundle的注册信息,注册方式为配置方式
 */
public class TBBundleUrlRuleRegister {
  // 所有bundle的注册信息map缓存
  private static ConcurrentHashMap<String, TBBundleUrlRuleInfo> registry = new ConcurrentHashMap<>();
  /**
   * Set to 0 in the static block; ShopRuleInit reads it after registering rules.
   */
  public static final int DEFAULT_VERSION;

  /**
   * 初始化信息, 更新业务的规则信息通过此处
   */
  static {
    DEFAULT_VERSION = 0;

    TBBundleUrlRuleInfo shopUrlRuleInfo = new TBBundleUrlRuleInfo();
    shopUrlRuleInfo.mBundleName = "shop";
    shopUrlRuleInfo.mRuleFileName = "shop-rule.json";
    // The baseline string must agree with the two digit fields below: "4.1" gives first 4 and
    // second 1. mRuleFileName is the asset loadRule reads when no cached rule parses.
    shopUrlRuleInfo.mBaseLineVersion = "4.1";
    shopUrlRuleInfo.mFirstBitVersion = 4;
    shopUrlRuleInfo.mSecBitVersion = 1;

    TBBundleUrlRuleInfo orangeUrlRuleInfo = new TBBundleUrlRuleInfo();
    orangeUrlRuleInfo.mBundleName = "huichang";
    orangeUrlRuleInfo.mRuleFileName = "huichang-rule.json";
    orangeUrlRuleInfo.mBaseLineVersion = "8.1";
    orangeUrlRuleInfo.mFirstBitVersion = 8;
    orangeUrlRuleInfo.mSecBitVersion = 1;

    registry.put("shop", shopUrlRuleInfo);
    registry.put("huichang", orangeUrlRuleInfo);
  }

  /**
   * 获取bundle全量版本号（baseline）
   * @param bundleName bundle
   * @return baseline 版本号
   */
  public static String getBaseLineVersion(String bundleName) {
    // An empty name or an unregistered bundle gives null, which getRuleVersion then returns as the
    // version.
    if (TextUtils.isEmpty(bundleName)) {
      return null;
    }
    TBBundleUrlRuleInfo registInfo = registry.get(bundleName);
    if (registInfo == null) {
      return null;
    }
    return registInfo.mBaseLineVersion;
  }


  /**
   * 根据bundleName返回注册的规则的信息
   * @param bundleName bundle
   * @return 规则信息
   */
  public static TBBundleUrlRuleInfo getRuleInfo(String bundleName) {
    if (registry == null || TextUtils.isEmpty(bundleName)) {
      return null;
    }
    return registry.get(bundleName);
  }

  /**
   * 返回所有bundle的注册信息
   * @return HashMap
   */
  public static HashMap<String, TBBundleUrlRuleInfo> getAllRuleInfos() {
    // A fresh map, so callers changing it leave the registry untouched.
    HashMap<String, TBBundleUrlRuleInfo> infos = new HashMap<>();
    if (registry != null) {
      infos.putAll(registry);
    }
    return infos;
  }

  /**
   * 注册url-rule bundle
   * @param ruleInfo 注册的业务规则信息
   * @return 是否注册成功
   */
  public static boolean registerRuleInfo(TBBundleUrlRuleInfo ruleInfo) {
    // A name already registered is overwritten; ruleInfo itself must be non-null or the field
    // access throws NullPointerException.
    if (TextUtils.isEmpty(ruleInfo.mBundleName)) {
      return false;
    }
    registry.put(ruleInfo.mBundleName, ruleInfo);
    return true;
  }
}

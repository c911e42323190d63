package com.taobao.tao.shop.rule;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.shop.TBUrlRuleEngine;

/**
 * Stores the process-wide state read by the rule request and loading code.
 */
public class ShopRuleInit {
  public static int version;
  public static boolean initialized = false;

  public static Application application;

  /** The app context the app's start task hands in before TBShopRouter's init sets application. */
  public static Context b;

  private static boolean monitorRegistered = false;

  /**
   * begin to initialize the shop rule engine
   * initialize rule data only if input parameters are legal
   * 
   * @param application of android
   * @param appKey must not be empty
   * @param ttid must not be empty
   * @param ruleVersion must not be negative
   */
  public static void init(Application application, String appKey, String ttid, int ruleVersion) {
    // Init runs at most once. Invalid arguments leave initialized false, so a later call can still
    // succeed.
    if (initialized) {
      return;
    }
    // Kept even when the keys are missing: TBShopRouter.init loads the bundled rules right after
    // this call either way, and that asset read uses ShopRuleInit.application.
    if (application != null) {
      ShopRuleInit.application = application;
    }
    if (application != null && !TextUtils.isEmpty(appKey)
        && !TextUtils.isEmpty(ttid) && ruleVersion >= 0) {
      ShopRuleInit.version = ruleVersion;

      TBUrlRuleEngine.getInstance().registerRules(TBBundleUrlRuleRegister.getAllRuleInfos());

      ruleVersion = TBBundleUrlRuleRegister.DEFAULT_VERSION;

      // These namespaces are the same names as the registry's bundle keys.
      String[] orangeKey = {"shop", "huichang"};
      OrangeConfig.d().b("shop");
      OrangeConfig.d().b("huichang");
      OrangeConfig.d().h(orangeKey, new TBUrlRuleOrangeConfigListener(TBUrlRuleCache.getInstance()));

      Log.e("ShopRuleInit", "ShopRule init success");

      initialized = true;

      // The Page_Shop/RouterCoast measure is registered at most once per process.
      if(!monitorRegistered){
        monitorRegistered = true;
        DimensionSet dimensionSet = DimensionSet.create().addDimension("type");
        AppMonitor.register("Page_Shop", "RouterCoast",
            MeasureSet.create().addMeasure("coast"), dimensionSet);
      }
    }
  }
}

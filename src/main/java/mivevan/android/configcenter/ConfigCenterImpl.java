/*
 * Implements ConfigCenter over OrangeConfig. The typed getters parse the string returned by
 * OrangeConfig.d().a and fall back to the default on any throw, and the listener methods wrap
 * callbacks in Orange listener types. Loading an FCCConfig fills the value field of its
 * BaseFCCConfig entries in place, from FCCLocalCacheManager or from the source FCCSourceManager
 * gives for the config's environment. Level 0 applies a whole map, gated by its grayLevel entry
 * and the A/B bucket test; level 1 puts one string into the first entry.
 */
package mivevan.android.configcenter;

import android.text.TextUtils;

import com.google.auto.service.AutoService;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import mivevan.android.configcenter.ab.ZenvelixABSupport;
import mivevan.android.configcenter.cache.FCCLocalCacheManager;
import mivevan.android.configcenter.config.BaseFCCConfig;
import mivevan.android.configcenter.config.FCCConfig;
import mivevan.android.configcenter.source.FCCSourceManager;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

@Singleton
@AutoService(ConfigCenter.class)
public class ConfigCenterImpl implements ConfigCenter {

  private final FCCSourceManager sourceManager = new FCCSourceManager();

  /**
   * Declared after sourceManager because field initializers run in order; with the two lines
   * swapped, the cache manager would receive null.
   */
  private FCCLocalCacheManager localCacheManager = new FCCLocalCacheManager(sourceManager);

  private ZenvelixABSupport abSupport = new ZenvelixABSupport();

  private boolean isInvalidConfig(FCCConfig configs) {
    return configs == null || TextUtils.isEmpty(configs.getNameSpace());
  }

  /**
   * Expects non-null configs, which both callers check through isInvalidConfig. TextUtils.isEmpty
   * counts null as empty, so a key missing from the map ends as the entry's defaultValue.
   */
  private void applyRemoteConfigs(Map<String, String> remoteConfigs, FCCConfig configs) {
    // 远程配置为空, 使用默认配置
    if (remoteConfigs == null || remoteConfigs.isEmpty()) {
      UniApi.getLog().d("ZenvelixConfigCenter", configs.getNameSpace() + "未获取到配置");
      // With no map, values that are already set are kept, and only empty ones take their
      // defaults.
      for (BaseFCCConfig baseFCCConfig : configs.getBaseConfigs()) {
        if (TextUtils.isEmpty(baseFCCConfig.value)) {
          baseFCCConfig.value = baseFCCConfig.defaultValue;
        }
      }
      return;
    }

    // 判断是否命中测试桶或者为全量
    String grayLevel = remoteConfigs.get("grayLevel");
    // Only the exact string "100" counts. A missing grayLevel gives false here and is passed as
    // null to isInBucketB.
    boolean bottom = "100".equals(grayLevel);
    boolean inTest = abSupport.isInBucketB(grayLevel);
    UniApi.getLog().d("ZenvelixConfigCenter", configs.getNameSpace() + " 是否全量=" + bottom + " 命中测试桶=" + inTest);
    for (BaseFCCConfig baseFCCConfig : configs.getBaseConfigs()) {
      // 满足全量或命中测试桶, 则使用远程配置
      if (bottom || inTest) {
        // Overwrites any earlier value; e.g. grayLevel "100" with the key absent gives null, then
        // the default below. When neither flag holds, earlier values stay and only empty ones are
        // defaulted.
        baseFCCConfig.value = remoteConfigs.get(baseFCCConfig.key);
      }
      if (TextUtils.isEmpty(baseFCCConfig.value)) {
        baseFCCConfig.value = baseFCCConfig.defaultValue;
      }
    }
  }

  private void applyCachedValue(String configs, FCCConfig originConfig) {
    // Expects at least one base config. Only the first receives the single level-1 value; the
    // others are left as they are.
    BaseFCCConfig baseFCCConfig = originConfig.getBaseConfigs().get(0);
    baseFCCConfig.value = configs;
    if (TextUtils.isEmpty(baseFCCConfig.value)) {
      baseFCCConfig.value = baseFCCConfig.defaultValue;
    }
  }

  @Override
  public void registerUpdateListener(final String namespace, final String key, final String defaultValue, final ConfigUpdateCallback callback) {
    OrangeConfig.d().i(new String[]{namespace}, new OrangeConfigListenerV1() {
      @Override
      public void onConfigUpdate(String s, boolean b) {
        // On every update the callback gets OrangeConfig.d().a's result for this key and
        // defaultValue; the listener's own arguments are ignored.
        String value = OrangeConfig.d().a(namespace, key, defaultValue);
        callback.update(value);
      }
    });
  }

  @Override
  public void unregisterListener(String namespace, String key) {
    OrangeConfig.d().k(new String[]{namespace});
  }

  @Override
  public double getDouble(String namespace, String key, double defaultValue) {
    try {
      // Catching Throwable covers both NumberFormatException and the NullPointerException that
      // Double.parseDouble throws on null; either gives defaultValue.
      return Double.parseDouble(OrangeConfig.d().a(namespace, key, String.valueOf(defaultValue)));
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  @Override
  public void loadConfig(FCCConfig configs) {
    loadConfigWithCache(configs, false);
  }

  @Override
  public void registerNamespaceListener(final String namespace, final ConfigsUpdateCallback callback, boolean alwaysFire) {
    OrangeConfig.d().g(new String[]{namespace}, new OConfigListener() {
      @Override
      public void onConfigUpdate(String s, Map<String, String> map) {
        // Drops updates for any other namespace, so the callback sees only the one it registered.
        if (namespace.equals(s)) {
          callback.onConfigUpdate(s, map);
        }
      }
    }, alwaysFire);
  }

  @Override
  public String getString(String namespace, String key, String defaultValue) {
    return OrangeConfig.d().a(namespace, key, defaultValue);
  }

  @Override
  public void loadConfigWithCache(final FCCConfig configs, boolean keepLocal) {
    // keepLocal true reads from localCacheManager; false asks the environment's source directly.
    if (keepLocal) {
      UniApi.getLog().d("ZenvelixConfigCenter", configs.getNameSpace() + "使用本地缓存");
      applyLocalCachedConfig(configs);
    } else {
      UniApi.getLog().d("ZenvelixConfigCenter", configs.getNameSpace() + "不使用本地缓存");
      applyNoLocalCachedConfig(configs);
    }
  }

  @Override
  public Map<String, String> getConfigs(String namespace) {
    return OrangeConfig.d().b(namespace);
  }

  @Override
  public int getInt(String namespace, String key, int defaultValue) {
    try {
      return Integer.parseInt(OrangeConfig.d().a(namespace, key, String.valueOf(defaultValue)));
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  @Override
  public boolean getBoolean(String namespace, String key, boolean defaultValue) {
    try {
      // Boolean.parseBoolean never throws. "TRUE" gives true, but "1" or "yes" give false rather
      // than defaultValue.
      return Boolean.parseBoolean(OrangeConfig.d().a(namespace, key, String.valueOf(defaultValue)));
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  /**
   * 加载本地有缓存的配置信息
   */
  private void applyLocalCachedConfig(FCCConfig configs) {
    if (isInvalidConfig(configs)) {
      return;
    }
    // Level 0 applies a whole namespace map and level 1 applies one string keyed by the namespace;
    // any other level leaves configs unchanged.
    if (configs.getLevel() == 0) {
      Map<String, String> configMap = localCacheManager.getCachedConfigs(configs.getNameSpace()); // 加载本地缓存
      applyRemoteConfigs(configMap, configs);
    } else if (configs.getLevel() == 1) {
      String value = localCacheManager.getValue(configs.getNameSpace()); // 加载本地缓存
      applyCachedValue(value, configs);
    }
  }

  /**
   * 加载不用本地缓存的配置信息
   */
  private void applyNoLocalCachedConfig(FCCConfig configs) {
    if (isInvalidConfig(configs)) {
      return;
    }
    if (configs.getLevel() == 0) {
      // Same level split as applyLocalCachedConfig, but the map or value comes from
      // sourceManager's source for configs.getEnvironment().
      applyRemoteConfigs(sourceManager.getSource(configs.getEnvironment()).getConfigs(configs.getNameSpace()), configs);
    } else if (configs.getLevel() == 1) {
      String value = sourceManager.getSource(configs.getEnvironment()).getValue(configs.getNameSpace());
      applyCachedValue(value, configs);
    }
  }

  /**
   * Fetches the buckets held by abSupport, whose isInBucketB decides in applyRemoteConfigs whether
   * remote values apply.
   */
  public void initAbSupport() {
    abSupport.fetchBuckets();
  }
}

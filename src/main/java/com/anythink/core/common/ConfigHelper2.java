/*
 * Resolves SDK endpoint and branding values. Most getters read either the stored settings for the
 * global app id or a placement config picked by PlacementResolver. When the stored value is absent
 * or empty, they fall back to a constant field of ConfigConstants.ApiEndpoints. All lookups are
 * static, and the lazily created singleton holds no state.
 */
package com.anythink.core.common;

import android.text.TextUtils;

import com.anythink.core.common.callback.ConfigConstants;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.callback.LocalSetting;
import com.anythink.core.common.model.AppInfo;
import com.anythink.core.common.settings.SdkSettings;
import com.anythink.core.config.AppSetting;
import com.anythink.core.config.PlacementSetting;

import app.util.PlacementResolver;
import app.util.ConfigLoader;

public class ConfigHelper2 {
	private static volatile ConfigHelper2 instance;

	private ConfigHelper2() {
	}

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a partly built
	 * instance.
	 */
	public static ConfigHelper2 getInstance() {
		if (instance == null) {
			synchronized (ConfigHelper2.class) {
				if (instance == null) {
					instance = new ConfigHelper2();
				}
			}
		}
		return instance;
	}

	/**
	 * With isOnlySelf true, a non-empty placement app id wins. Otherwise, or when that id is
	 * empty, the app info's app id is used, and the ApiEndpoints.appId constant is used when there
	 * is no app info or its id is empty.
	 */
	public static String getAppId(PlacementSetting setting, boolean isOnlySelf) {
		if (isOnlySelf) {
			String appId = setting.getAppId();
			if (!TextUtils.isEmpty(appId)) {
				return appId;
			}
		}
		AppInfo appInfo = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId()).getAppInfo();
		isInitialized();
		String appId2 = ConfigConstants.ApiEndpoints.appId;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (appInfo != null) ? firstNonEmpty(appInfo.getAppId(), appId2) : appId2;
	}

	/**
	 * TextUtils.isEmpty treats null and zero-length alike, so either one falls back to
	 * defaultValue.
	 */
	private static String firstNonEmpty(final String value, final String defaultValue) {
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}

	/**
	 * Returns the ApiEndpoints.appUrl constant without reading any stored settings.
	 */
	public static String getDefaultAppId() {
		isInitialized();
		String appId = ConfigConstants.ApiEndpoints.appUrl;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return appId;
	}

	/**
	 * Prefers the placement URL of the config that PlacementResolver picks; a null config or an
	 * empty URL yields ApiEndpoints.placementUrl.
	 */
	public static String getAppKey() {
		isInitialized();
		String appKey = ConfigConstants.ApiEndpoints.placementUrl;
		AppSetting cfg = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
		if (cfg != null && !TextUtils.isEmpty(cfg.getPlacementUrl())) {
			return cfg.getPlacementUrl();
		}
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return appKey;
	}

	/**
	 * The network name, logo and splash getters share one pattern: the app info value when it is
	 * non-empty, otherwise the matching ApiEndpoints constant.
	 */
	public static String getNetworkName() {
		AppInfo info = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId()).getAppInfo();
		isInitialized();
		String networkName = ConfigConstants.ApiEndpoints.networkName;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (info != null) ? firstNonEmpty(info.getNetworkName(), networkName) : networkName;
	}

	public static String getLogoUrl() {
		AppInfo info = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId()).getAppInfo();
		isInitialized();
		String logoUrl = ConfigConstants.ApiEndpoints.logoUrl;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (info != null) ? firstNonEmpty(info.getLogoUrl(), logoUrl) : logoUrl;
	}

	public static String getSplashUrl() {
		AppInfo info = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId()).getAppInfo();
		isInitialized();
		String splashUrl = ConfigConstants.ApiEndpoints.splashUrl;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (info != null) ? firstNonEmpty(info.getSplashUrl(), splashUrl) : splashUrl;
	}

	/**
	 * Reads straight from the app's AppSetting, null-checked, and falls back to the countryCode
	 * constant. The next two getters follow the same shape for the tk and da URLs.
	 */
	public static String getCountryCode() {
		AppSetting cfg = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId());
		isInitialized();
		String countryCode = ConfigConstants.ApiEndpoints.countryCode;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (cfg != null) ? firstNonEmpty(cfg.getCountryCode(), countryCode) : countryCode;
	}

	public static String getLandingUrl() {
		AppSetting cfg = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId());
		isInitialized();
		String landingUrl = ConfigConstants.ApiEndpoints.tkUrl;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (cfg != null) ? firstNonEmpty(cfg.getTkUrl(), landingUrl) : landingUrl;
	}

	public static String getIconUrl() {
		AppSetting cfg = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId());
		isInitialized();
		String iconUrl = ConfigConstants.ApiEndpoints.daUrl;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (cfg != null) ? firstNonEmpty(cfg.getDaUrl(), iconUrl) : iconUrl;
	}

	/**
	 * A non-null placement config decides alone: its URL, or the built-in fallback when that URL
	 * is empty, and the local setting is skipped. Only without a placement config is LocalSetting
	 * consulted, and a missing setting or an empty URL again gives the fallback.
	 */
	public static String getPrivacyPolicyUrl() {
		AppSetting cfg = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
		String privacyPolicyUrl = "https:///gdpr/PrivacyPolicySetting.html";
		if (cfg != null) {
			return firstNonEmpty(cfg.getPrivacyPolicyUrl(), privacyPolicyUrl);
		}
		LocalSetting settings = GlobalConfig2.getInstance().getLocalSetting();
		if (settings != null) {
			privacyPolicyUrl = settings.getPrivacyPolicyUrl();
		}
		if (TextUtils.isEmpty(privacyPolicyUrl)) {
			privacyPolicyUrl = "https:///gdpr/PrivacyPolicySetting.html";
		}
		return privacyPolicyUrl;
	}

	public static boolean isInitialized() {
		GlobalConfig2.getInstance();
		return false;
	}

	/**
	 * Returns the realtime waterfall URL from AppSetting, otherwise the realtimeWaterfallUrl
	 * constant.
	 */
	public static String getAppVersion() {
		AppSetting cfg = ConfigLoader.loadConfig().loadConfig(GlobalConfig2.getInstance().getAppId());
		isInitialized();
		String apiUrl = ConfigConstants.ApiEndpoints.realtimeWaterfallUrl;
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return (cfg != null) ? firstNonEmpty(cfg.getRealtimeWaterfallUrl(), apiUrl) : apiUrl;
	}

	/**
	 * Uses the same precedence as getAppKey, with the data policy URL and
	 * ApiEndpoints.dataPolicyUrl.
	 */
	public static String getDataPolicyUrl() {
		isInitialized();
		String dataPolicyUrl = ConfigConstants.ApiEndpoints.dataPolicyUrl;
		AppSetting cfg = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
		if (cfg != null && !TextUtils.isEmpty(cfg.getDataPolicyUrl())) {
			return cfg.getDataPolicyUrl();
		}
		SdkSettings.getInstance();
		GlobalConfig2.getInstance();
		return dataPolicyUrl;
	}
}

/*
 * Holds settings for the shop router, filled through a Builder whose setters each return the
 * builder for chaining and whose one-letter methods only forward to those setters. build copies
 * every builder field into a new config, so later builder calls do not change configs already
 * built. TBShopRouter.init reads the keys, route type and user info provider through the
 * package-private getters, and turns the rule file name and versions into a TBBundleUrlRuleInfo
 * via createRuleInfo.
 */
package com.taobao.tao.shop;

import com.taobao.tao.shop.rule.data.TBBundleUrlRuleInfo;

/**
 * TBShopRouterConfig
 *
 */
public class TBShopRouterConfig {

	private String ruleFileName;
	// 提供规则的基线版本
	private int firstBitVersion;
	private int secBitVersion;

	private String primaryKey;

	private String secondaryKey;

	/**
	 * Stays 0 unless a setRouteType method is called; the builder offers only 0, 1 and 2, and the
	 * last call wins.
	 */
	private int routeType;

	private ITBRouterUserInfoProvider userInfoProvider;

	public static Builder builder() {
		return new Builder();
	}

	/** The short name the app's callers use for builder(). */
	public static Builder e() {
		return builder();
	}

	/**
	 * Builder
	 *
	 */
	public static final class Builder {

		private String ruleFileName;

		// 提供规则的基线版本
		private int firstBitVersion;
		private int secBitVersion;

		private String primaryKey;

		private String secondaryKey;

		private int routeType;

		private ITBRouterUserInfoProvider userInfoProvider;

		/**
		 * Private, so builder() or e() is the only way to get a Builder.
		 */
		private Builder() {}

		public Builder setKeys(String primaryKey, String secondaryKey) {
			this.primaryKey = primaryKey;
			this.secondaryKey = secondaryKey;
			return this;
		}

		public TBShopRouterConfig build() {
			return new TBShopRouterConfig(this);
		}

		public Builder setRouteTypeTwo() {
			this.routeType = 2;
			return this;
		}

		public Builder setRouteTypeZero() {
			this.routeType = 0;
			return this;
		}

		public Builder setRouteTypeOne() {
			this.routeType = 1;
			return this;
		}

		public Builder setUserInfoProvider(ITBRouterUserInfoProvider userInfoProvider) {
			this.userInfoProvider = userInfoProvider;
			return this;
		}

		/**
		 * 设置规则底包版本号
		 * 
		 * @param ruleFileName 文件名称
		 * @param firstBitVersion 一位版本号
		 * @param secBitVersion 二位版本号
		 * @return Builder
		 */
		public Builder setRuleVersion(String ruleFileName, int firstBitVersion, int secBitVersion) {
			this.ruleFileName = ruleFileName;
			this.firstBitVersion = firstBitVersion;
			this.secBitVersion = secBitVersion;
			return this;
		}

		// The short names the app's callers use, in the order of the methods above.
		public Builder h(String primaryKey, String secondaryKey) {
			return setKeys(primaryKey, secondaryKey);
		}

		public TBShopRouterConfig i() {
			return build();
		}

		public Builder j() {
			return setRouteTypeTwo();
		}

		public Builder k() {
			return setRouteTypeZero();
		}

		public Builder l() {
			return setRouteTypeOne();
		}

		public Builder m(ITBRouterUserInfoProvider userInfoProvider) {
			return setUserInfoProvider(userInfoProvider);
		}

		public Builder n(String ruleFileName, int firstBitVersion, int secBitVersion) {
			return setRuleVersion(ruleFileName, firstBitVersion, secBitVersion);
		}
	}

	/**
	 * Copies builder values at build time; fields never set stay null or 0.
	 */
	private TBShopRouterConfig(Builder builder) {
		this.primaryKey = builder.primaryKey;
		this.secondaryKey = builder.secondaryKey;
		this.routeType = builder.routeType;
		this.ruleFileName = builder.ruleFileName;
		this.firstBitVersion = builder.firstBitVersion;
		this.secBitVersion = builder.secBitVersion;
		this.userInfoProvider = builder.userInfoProvider;
	}

	String getPrimaryKey() {
		return primaryKey;
	}

	int getRouteType() {
		return routeType;
	}

	ITBRouterUserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	String getSecondaryKey() {
		return secondaryKey;
	}

	/**
	 * Builds rule info for the fixed bundle name shop, the same name TBShopRouter's builder routes
	 * with.
	 */
	TBBundleUrlRuleInfo createRuleInfo() {
		TBBundleUrlRuleInfo info = new TBBundleUrlRuleInfo();

		String bundleName = "shop";
		info.mBundleName = bundleName;
		info.mRuleFileName = ruleFileName;

		// The baseline version joins the two numbers with a dot, so versions 3 and 12 give "3.12";
		// with neither set it is "0.0".
		info.mBaseLineVersion = firstBitVersion + "." + secBitVersion;
		info.mFirstBitVersion = firstBitVersion;
		info.mSecBitVersion = secBitVersion;
		return info;
	}
}

/*
 * Eagerly created singleton that loads every rule info in a bundle-keyed map through
 * TBUrlRuleDataManager.
 */
package com.taobao.tao.shop;

import com.taobao.tao.shop.rule.TBUrlRuleDataManager;
import com.taobao.tao.shop.rule.data.TBBundleUrlRuleInfo;

import java.util.Map;
import java.util.Objects;

/**
 * TBUrlRuleEngine
 *
 */
public class TBUrlRuleEngine {

	private static TBUrlRuleEngine sInstance = new TBUrlRuleEngine();

	private TBUrlRuleEngine() {}

	public static TBUrlRuleEngine getInstance() {
		return sInstance;
	}

	/**
	 * 注册Rule规则
	 * 
	 * @param ruleInfoMap 规则map集合
	 */
	public void registerRules(Map<String /* bundleName */, TBBundleUrlRuleInfo> ruleInfoMap) {

		// Obtains the TBUrlRuleEngineDup singleton first, throwing NullPointerException if that
		// returns null.
		Objects.requireNonNull(TBUrlRuleEngineDup.getInstance());

		// An empty map loads nothing; map keys are not read, only the values.
		if (ruleInfoMap.size() > 0) {
			for (Map.Entry<String /* bundleName */, TBBundleUrlRuleInfo> item : ruleInfoMap.entrySet()) {
				TBBundleUrlRuleInfo ruleInfo = item.getValue();
				TBUrlRuleDataManager.getInstance().loadRule(ruleInfo);
			}

		}

	}

}

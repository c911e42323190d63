// Stand-in for the shop-route SDK (com.taobao.tao.shop.rule): keeps each url rule bundle and its version in memory and hands them back.
package com.taobao.tao.shop.rule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TBUrlRuleCache implements ITBUrlRuleCache {
    private static final TBUrlRuleCache INSTANCE = new TBUrlRuleCache();

    private final Map<String, String> contents = new ConcurrentHashMap<>();
    private final Map<String, String> versions = new ConcurrentHashMap<>();

    public static TBUrlRuleCache getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean saveRuleContent(String bundleName, String content) {
        if (bundleName == null || content == null) {
            return false;
        }
        contents.put(bundleName, content);
        return true;
    }

    @Override
    public void saveRuleVersion(String bundleName, String version) {
        if (bundleName != null && version != null) {
            versions.put(bundleName, version);
        }
    }

    @Override
    public String getRuleVersion(String bundleName) {
        return bundleName == null ? null : versions.get(bundleName);
    }

    @Override
    public String getRuleContent(String bundleName) {
        return bundleName == null ? null : contents.get(bundleName);
    }
}

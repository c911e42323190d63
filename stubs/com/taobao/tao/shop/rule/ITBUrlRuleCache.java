// Stand-in for the shop-route SDK (com.taobao.tao.shop.rule): where url rule bundles and their versions are kept.
package com.taobao.tao.shop.rule;

public interface ITBUrlRuleCache {
    boolean saveRuleContent(String bundleName, String content);

    void saveRuleVersion(String bundleName, String version);

    String getRuleVersion(String bundleName);

    String getRuleContent(String bundleName);
}

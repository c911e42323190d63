// Stand-in for the Taobao SDK package com.taobao.tao.shop.rule (com.taobao.tao.shop.rule): only the members the app calls; no service behind it.
package com.taobao.tao.shop.rule;

public interface ITBUrlRuleCache {
    default boolean saveRuleContent(String p0, String p1) {
        return false;
    }
    default void saveRuleVersion(String p0, String p1) {
        
    }
    default String getRuleVersion(String p0) {
        return null;
    }
    default String getRuleContent(String p0) {
        return null;
    }
    default String getRuleContent(CharSequence p0) {
        return null;
    }
    default void saveRuleContent(CharSequence p0, String p1) {
        
    }
    default void saveRuleVersion(CharSequence p0, String p1) {
        
    }
}

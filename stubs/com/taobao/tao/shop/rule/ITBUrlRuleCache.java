// Stand-in for the Taobao SDK package com.taobao.tao.shop.rule (com.taobao.tao.shop.rule): only the members the app calls; no service behind it.
package com.taobao.tao.shop.rule;

public class ITBUrlRuleCache {
    public boolean saveRuleContent(String p0, String p1) {
        return false;
    }
    public void saveRuleVersion(String p0, String p1) {
        
    }
    public String getRuleVersion(String p0) {
        return null;
    }
    public Object getRuleContent(String p0) {
        return null;
    }
    public String getRuleContent(CharSequence p0) {
        return null;
    }
    public void saveRuleContent(CharSequence p0, String p1) {
        
    }
    public void saveRuleVersion(CharSequence p0, String p1) {
        
    }
}

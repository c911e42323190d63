// Stand-in for the Taobao SDK package com.taobao.tao.shop.rule (com.taobao.tao.shop.rule): only the members the app calls; no service behind it.
package com.taobao.tao.shop.rule;

public class TBUrlRuleOrangeConfigListener {
    public TBUrlRuleOrangeConfigListener() {
    }
    public TBUrlRuleOrangeConfigListener(String p0) {
    }
}

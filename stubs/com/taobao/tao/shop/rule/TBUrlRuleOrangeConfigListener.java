// Stand-in for the shop-route SDK (com.taobao.tao.shop.rule): hears config-centre updates of the rule namespaces; the config-centre stand-in never pushes one.
package com.taobao.tao.shop.rule;

import com.taobao.orange.OrangeConfigListener;

public class TBUrlRuleOrangeConfigListener extends OrangeConfigListener {
    private final ITBUrlRuleCache cache;

    public TBUrlRuleOrangeConfigListener(ITBUrlRuleCache cache) {
        this.cache = cache;
    }
}

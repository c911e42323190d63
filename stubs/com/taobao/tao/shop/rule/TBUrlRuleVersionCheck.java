// Stand-in for the Taobao SDK package com.taobao.tao.shop.rule (com.taobao.tao.shop.rule): only the members the app calls; no service behind it.
package com.taobao.tao.shop.rule;

public class TBUrlRuleVersionCheck {
    public static boolean checkVersion(String p0, Object p1) {
        return false;
    }
}

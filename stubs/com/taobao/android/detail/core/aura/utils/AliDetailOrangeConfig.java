// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.utils;

public class AliDetailOrangeConfig {
    public static boolean enableCheckTemplateBeforeProtocolCompare() {
        return false;
    }
}

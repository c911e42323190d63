// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.utils;

public class SwitchConfig {
    public static boolean showTmallTitle;
    public static boolean isOCREnabled;
}

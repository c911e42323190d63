// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.model.theme): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.model.theme;

public enum ThemeType {
    ;
    public String name;
    public int resId;
}

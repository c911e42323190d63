// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.viewmodel.main): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.viewmodel.main;

public class MainViewModel extends com.taobao.android.detail.datasdk.linkage.AbsDetailMessageChannel {
    /** The component key the view model was made for. */
    public String key;
    public com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel component;
    public String themeGroup;
    public com.alibaba.fastjson.JSONObject ultronStyleNode;
    public com.taobao.android.ultron.common.model.IDMComponent dmComponent;

    public String getkey() {
        return key;
    }
}

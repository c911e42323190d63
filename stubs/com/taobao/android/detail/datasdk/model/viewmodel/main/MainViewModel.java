// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.viewmodel.main): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.viewmodel.main;

public class MainViewModel {
    public String component;
    public String themeGroup;
    public Object ultronStyleNode;
    public boolean dmComponent;

    public MainViewModel getkey() {
        return this;
    }
}

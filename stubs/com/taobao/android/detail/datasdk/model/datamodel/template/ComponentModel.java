// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.template): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.template;

public class ComponentModel {
    public CharSequence filter;
    public String style;
}

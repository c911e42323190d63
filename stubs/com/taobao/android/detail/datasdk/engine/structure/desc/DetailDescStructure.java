// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.engine.structure.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.engine.structure.desc;

public class DetailDescStructure {
    public java.util.List<com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel> contents;
}

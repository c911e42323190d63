// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.engine.structure): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.engine.structure;

public class MainStructureResponse {
    public boolean isDynamicDataEmpty;
}

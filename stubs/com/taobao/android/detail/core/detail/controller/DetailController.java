// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.controller): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.controller;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundleWrapper;

public class DetailController {
    public NodeBundleWrapper nodeBundleWrapper;
    public DetailMainPage detailMainPage;
}

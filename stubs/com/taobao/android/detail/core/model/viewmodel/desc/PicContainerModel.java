// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.viewmodel.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.viewmodel.desc;

public class PicContainerModel {
}

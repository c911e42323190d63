// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.preset): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.preset;

public class PresetModel {
}

// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open.video): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open.video;

public interface IDetailMinVideoController {
}

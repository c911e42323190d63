// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open.depend): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open.depend;

public interface IResDepend {
}

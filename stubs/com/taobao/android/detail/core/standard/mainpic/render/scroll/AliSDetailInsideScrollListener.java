// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.mainpic.render.scroll): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.mainpic.render.scroll;

public class AliSDetailInsideScrollListener {
}

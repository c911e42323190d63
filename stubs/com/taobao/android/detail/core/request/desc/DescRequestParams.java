// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.request.desc;

public class DescRequestParams {
    public Object moduleDescParams;
    public Object extParams;

    public DescRequestParams() {
    }
    public DescRequestParams(Object p0, Object p1, Object p2) {
    }
}

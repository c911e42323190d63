// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.request.desc;

public class DescMtopStaticRequestParams {
    public Object moduleDescParams;

    public DescMtopStaticRequestParams() {
    }
    public DescMtopStaticRequestParams(DescRequestParams p0) {
    }
}

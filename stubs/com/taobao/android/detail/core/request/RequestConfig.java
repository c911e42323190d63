// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.request;

public class RequestConfig {
    public static final String V_DETAIL_TT_ID = "V_DETAIL_TT_ID";
}

// Stand-in for AbsRequester from the maker's SDK (com.alibaba.android.ultron.trade.data.request): only the members the app calls.
package com.alibaba.android.ultron.trade.data.request;

public class AbsRequester {
    public void sendRequest(com.taobao.android.ultron.datamodel.AbsRequestCallback callback, com.taobao.android.ultron.datamodel.IDMContext dmContext, Object container) {
    }
    public com.alibaba.android.ultron.trade.data.request.Request getRequest() {
        return null;
    }
}

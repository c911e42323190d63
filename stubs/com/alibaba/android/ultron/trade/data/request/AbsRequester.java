// Stand-in for AbsRequester from the maker's SDK (com.alibaba.android.ultron.trade.data.request): only the members the app calls.
package com.alibaba.android.ultron.trade.data.request;

public class AbsRequester {
    public void sendRequest(com.taobao.android.ultron.datamodel.AbsRequestCallback a0, Object a1, Object a2) {
    }
    public com.alibaba.android.ultron.trade.data.request.Request getRequest() {
        return null;
    }
}

// Stand-in for PurchaseBaseRequester from the maker's SDK (com.alibaba.android.request.bizRequest): only the members the app calls.
package com.alibaba.android.request.bizRequest;

public class PurchaseBaseRequester extends com.alibaba.android.ultron.trade.data.request.AbsRequester {
    protected com.alibaba.android.ultron.trade.data.request.Request mRequest;
    protected android.content.Context mContext;
    public PurchaseBaseRequester() {
    }
    public PurchaseBaseRequester(com.alibaba.android.ultron.trade.presenter.BaseDataManager a0, android.content.Context a1, com.alibaba.android.ultron.trade.data.request.Request a2) {
        this.mContext = a1;
        this.mRequest = a2;
    }
    public void sendRequest(com.taobao.android.ultron.datamodel.AbsRequestCallback absCallback, com.taobao.android.ultron.datamodel.IDMContext dmContext, Object container) {
    }
    public com.alibaba.android.ultron.trade.data.request.Request getRequest() {
        return mRequest;
    }
}

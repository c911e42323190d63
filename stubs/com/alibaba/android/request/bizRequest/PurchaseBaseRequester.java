// Stand-in for PurchaseBaseRequester from the maker's cashier SDK (com.alibaba.android.request.bizRequest): only the members the app calls.
package com.alibaba.android.request.bizRequest;

import com.alibaba.android.ultron.trade.data.request.AbsRequester;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.android.ultron.trade.data.TradeDataSource;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;

public class PurchaseBaseRequester extends AbsRequester {
    protected BaseDataManager mDataManager;
    protected Request mRequest;
    protected android.content.Context mContext;

    public PurchaseBaseRequester(BaseDataManager dataManager, android.content.Context context, Request request) {
        this.mDataManager = dataManager;
        this.mContext = context;
        this.mRequest = request;
    }
    public void sendRequest(AbsRequestCallback absCallback, IDMContext dmContext, Object container) {
    }
    public Request getRequest() {
        return mRequest;
    }

    // Hands a reply's data context to the data manager, its components becoming the page's data source.
    protected void composeComponents(BaseDataManager dataManager, IDMContext dmContext) {
        if (dmContext instanceof DMContext) {
            dataManager.setDataContext((DMContext) dmContext);
        }
        dataManager.setDataSource(new TradeDataSource(null, dmContext.getComponents(), null));
    }
}

// Stand-in for BaseDataManager from the maker's SDK (com.alibaba.android.ultron.trade.presenter): only the members the app calls.
package com.alibaba.android.ultron.trade.presenter;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.AbsRequester;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.data.TradeDataSource;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.imp.DMContext;

/**
 * Base data manager of a trade page: it holds the page's data context, the data source built
 * from it and the requesters its subclass creates. No order service is here: a linkage or
 * respond request has nothing to send to, so it changes nothing.
 */
public class BaseDataManager {
    protected IPresenter mPresenter;
    protected Context mContext;
    protected DMContext mDataContext;
    protected AbsRequester mBuildRequester;
    protected AbsRequester mAdjustRequester;
    protected AbsRequester mCreateRequester;
    protected TradeDataSource mDataSource = new TradeDataSource(null, null, null);

    public BaseDataManager() {
    }

    public BaseDataManager(IPresenter presenter) {
        this.mPresenter = presenter;
        this.mContext = presenter == null ? null : presenter.getContext();
        initRequester();
    }

    protected void initRequester() {
    }

    public void setDataContext(DMContext dataContext) {
        this.mDataContext = dataContext;
    }

    public DMContext getDataContext() {
        return mDataContext;
    }

    public TradeDataSource getDataSource() {
        return mDataSource;
    }

    public void setDataSource(TradeDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    public AbsRequester getAdjustRequester() {
        return mAdjustRequester;
    }

    public AbsRequester getCreateRequester() {
        return mCreateRequester;
    }

    public void respondToLinkage(IDMComponent component) {
        respondToLinkage(component, null);
    }

    public void respondToLinkage(IDMComponent component, TradeEvent event) {
        sendRespondRequest(component, event, false, null, null);
    }

    public void sendRespondRequest(IDMComponent trigger, TradeEvent tradeEvent, boolean isDowngradeRequest,
                                   AbsRequestCallback callback, Object params) {
    }
}

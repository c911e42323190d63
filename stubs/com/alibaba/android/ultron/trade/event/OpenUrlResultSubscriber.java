// Stand-in for OpenUrlResultSubscriber from the maker's trade SDK (com.alibaba.android.ultron.trade.event): only the members the app calls.
// No page is opened for a result here, so the result handling of the SDK has nothing to do.
package com.alibaba.android.ultron.trade.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public class OpenUrlResultSubscriber {
    protected Object mTriggerEvent;
    protected IDMComponent mComponent;
    protected IPresenter mPresenter;

    protected void handleActivityResult(android.content.Intent data, int resultCode) {
    }
    public void onHandleEvent(TradeEvent event) {
    }
    public void writeDataBackToEvent(Object event, JSONObject data) {
    }
}

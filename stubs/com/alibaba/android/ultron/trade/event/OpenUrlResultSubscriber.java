// Stand-in for OpenUrlResultSubscriber from the maker's SDK (com.alibaba.android.ultron.trade.event): only the members the app calls.
package com.alibaba.android.ultron.trade.event;

public class OpenUrlResultSubscriber {
    public Object mTriggerEvent;
    public Object mComponent;
    public Object mPresenter;
    public void handleActivityResult(android.content.Intent data, int resultCode) {
    }
    public void onHandleEvent(com.alibaba.android.ultron.trade.event.base.TradeEvent event) {
    }
    public void writeDataBackToEvent(Object a0, com.alibaba.fastjson.JSONObject a1) {
    }
}

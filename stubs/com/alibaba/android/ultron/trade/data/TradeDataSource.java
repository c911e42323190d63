// Stand-in for TradeDataSource from the maker's SDK (com.alibaba.android.ultron.trade.data): only the members the app calls.
package com.alibaba.android.ultron.trade.data;

public class TradeDataSource {
    public TradeDataSource() {
    }
    public TradeDataSource(java.util.ArrayList<com.taobao.android.ultron.common.model.IDMComponent> a0, java.util.ArrayList<com.taobao.android.ultron.common.model.IDMComponent> a1, java.util.ArrayList<com.taobao.android.ultron.common.model.IDMComponent> a2) {
    }
    public java.util.List<com.taobao.android.ultron.common.model.IDMComponent> a() {
        return null;
    }
}

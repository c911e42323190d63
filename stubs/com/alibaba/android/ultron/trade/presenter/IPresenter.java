// Stand-in for IPresenter from the maker's SDK (com.alibaba.android.ultron.trade.presenter): only the members the app calls.
package com.alibaba.android.ultron.trade.presenter;

import android.content.Context;

import com.alibaba.android.ultron.trade.event.TradeEventHandler;

/** The presenter of a trade page: its data and view managers, context and event bus. */
public interface IPresenter {
    BaseDataManager getDataManager();

    BaseViewManager getViewManager();

    android.app.Activity getContext();

    TradeEventHandler getTradeEventHandler();

    com.taobao.android.ultron.datamodel.imp.DMContext getDataContext();

    com.alibaba.android.ultron.trade.theme.ThemeManager getThemeManager();

    default void respondToLinkage(com.taobao.android.ultron.common.model.IDMComponent component) {
        if (getDataManager() != null) {
            getDataManager().respondToLinkage(component);
        }
    }
}

// Stand-in for the purchase page SDK (com.taobao.android.purchase.core.view): the purchase page's view manager, on the trade page's base view manager; keeps its settings and hands view holders to the view engine.
package com.taobao.android.purchase.core.view;

import android.view.View;

import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.dinamcX.constructor.TradeCountDownConstructor;

public class ViewManager extends BaseViewManager {
    private int markType;
    private int customContentViewId;
    private View footerLayout;

    public ViewManager(PurchasePresenter presenter) {
        super(presenter);
    }

    /** The page's views are bound by the base view manager's initView(loading, list, error). */
    public void initView() {
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public void setCustomContentView(int layoutId) {
        this.customContentViewId = layoutId;
    }

    /** DinamicX 2 views need the template engine, which is not available. */
    public void v2registerDinamicXView(String type, TradeCountDownConstructor constructor) {
    }

    public void registerViewHolderCreator(String type, IViewHolderCreator creator) {
        getViewEngine().registerViewHolderCreator(type, creator);
    }

    public void refresh() {
        refreshCurrentContainer();
    }

    /** The page's footer; the purchase layout has none here. */
    public View getFooterLayout() {
        return footerLayout;
    }
}

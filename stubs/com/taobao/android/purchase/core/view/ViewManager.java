// Stand-in for the purchase page SDK (com.taobao.android.purchase.core.view): the purchase page's view manager, on the trade page's base view manager; adds the page's list with its loading and error views, keeps its settings and hands view holders to the view engine.
package com.taobao.android.purchase.core.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * The SDK's own page frame holds the list with its loading and error views; here they are
     * added to the page's content view (the custom content view when one was set) and bound by
     * the base view manager's initView(loading, list, error).
     */
    public void initView() {
        Activity activity = mPresenter == null ? null : mPresenter.getContext();
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (customContentViewId != 0 && (content == null || content.getChildCount() == 0)) {
            activity.setContentView(customContentViewId);
        }
        ViewGroup root = content != null && content.getChildAt(0) instanceof ViewGroup ? (ViewGroup) content.getChildAt(0) : content;
        LinearLayout loading = new LinearLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LinearLayout error = new LinearLayout(activity);
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        if (root != null) {
            root.addView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(list, root instanceof LinearLayout
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(error, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        initView(loading, list, error);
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

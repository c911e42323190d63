// Stand-in for BaseViewManager from the maker's SDK (com.alibaba.android.ultron.trade.presenter): only the members the app calls.
package com.alibaba.android.ultron.trade.presenter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.model.OpenPopupWindowEventModel;
import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.android.ultron.vfw.core.DataSource;
import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.popupwindow.PopupWindowManager;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;

import java.util.List;

/**
 * Base view manager of a trade page: it owns the view engine, binds the page's list and its
 * loading and error views, shows the data source it is given, and keeps the popup trigger.
 */
public class BaseViewManager {
    protected IPresenter mPresenter;
    protected Context mContext;
    protected ViewEngine mViewEngine;
    protected PopupWindowManager mPopupWindowManager;
    protected RecyclerView mRecyclerView;
    private View loadingView;
    private View errorView;
    private RecyclerViewAdapter adapter;
    private DataSource dataSource;
    private DataSource popupDataSource;
    private Pair<IDMComponent, IDMEvent> popupWindowTrigger;
    private String bizName;

    public BaseViewManager() {
    }

    public BaseViewManager(IPresenter presenter) {
        this.mPresenter = presenter;
        this.mContext = presenter == null ? null : presenter.getContext();
        this.mViewEngine = new ViewEngine(mContext);
    }

    public ViewEngine getViewEngine() {
        return mViewEngine;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** The page's list, which is its body. */
    public View getBodyLayout() {
        return mRecyclerView;
    }

    public int findFirstVisibleItemPosition() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            return ((androidx.recyclerview.widget.LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void initView(LinearLayout llLoading, RecyclerView recyclerView, LinearLayout llError) {
        bindViewTree(llLoading, recyclerView, llError);
    }

    public void bindViewTree(LinearLayout llLoading, RecyclerView recyclerView, LinearLayout llError) {
        this.loadingView = llLoading;
        this.mRecyclerView = recyclerView;
        this.errorView = llError;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        Object a = adapter;
        if (mRecyclerView != null && a instanceof RecyclerView.Adapter) {
            mRecyclerView.setAdapter((RecyclerView.Adapter<?>) a);
        }
    }

    /** Shows the components of the data source. */
    public void rebuild(DataSource dataSource) {
        this.dataSource = dataSource;
        refreshCurrentContainer();
    }

    /**
     * Refreshing only tells the list's adapter that all its data changed; the data source kept by
     * rebuild is never handed to the adapter here.
     */
    public void refreshCurrentContainer() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public DataSource getPopupDataSource() {
        return popupDataSource;
    }

    public void showPopup(List<IDMComponent> components, OpenPopupWindowEventModel model,
                          PopupWindowManager.OnCancelListener onCancelListener) {
        DataSource source = new DataSource();
        source.k(components);
        showPopup(source, model, onCancelListener);
    }

    public void showPopup(DataSource source, OpenPopupWindowEventModel model, PopupWindowManager.OnCancelListener l) {
        // In this stub showing a popup only records its data source and ignores the model and
        // cancel listener, so isPopupShowing just tests that record until closePopupWindow clears
        // it.
        this.popupDataSource = source;
    }

    public void closePopupWindow(boolean notify) {
        popupDataSource = null;
    }

    public boolean isPopupShowing() {
        return popupDataSource != null;
    }

    public Pair<IDMComponent, IDMEvent> getPopupWindowTrigger() {
        return popupWindowTrigger;
    }

    public void setPopupWindowTrigger(Pair<IDMComponent, IDMEvent> trigger) {
        this.popupWindowTrigger = trigger;
    }

    /**
     * Both DinamicX registrations ignore their arguments in this stub, so nothing registered
     * through them is kept.
     */
    public void v3RegisterDinamicXParser(long key, Object parser) {
    }

    public void v3RegisterDinamicXView(long key, Object builder) {
    }
}

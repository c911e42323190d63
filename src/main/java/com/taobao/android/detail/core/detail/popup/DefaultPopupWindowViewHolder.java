/*
 * Builds the popup's content view from one layout with a header area, a scrolling body list and a
 * footer area. It turns each of the data source's three component lists into view models and binds
 * each section to its own DetailMainViewAdapter. Every time a section's adapter is replaced, the
 * old one is dropped from mDxNotifiationListeners and the new one added, so
 * sendNotificationListener reaches the current adapters of all sections. getContainerAdapter
 * exposes a key lookup across the three sections and a refresh that rebuilds header and footer but
 * only re-notifies the body adapter.
 */
package com.taobao.android.detail.core.detail.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.view.adapter.main.DetailMainViewAdapter;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.open.IContainerAdapter;
import com.taobao.android.detail.datasdk.context.EngineContextManager;
import com.taobao.android.detail.datasdk.linkage.AbsDetailMessageChannel;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.detail.datasdk.utils.UltronDataUtils;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认显示的 Popup 渲染核心类
 */
public class DefaultPopupWindowViewHolder extends AbsRenderResult {
    //视图
    private Context context;
    private RelativeLayout mRealView;

    //数据
    private UltronDataSource mDataSource;
    private JSONObject asyncData;
    private NodeBundle mNodeBundle;

    // header
    private LinearLayout mHeaderView;
    protected DetailMainViewAdapter mHeaderViewAdapter;

    // 主体部分
    private DetailListView popupListView;
    protected DetailMainViewAdapter mBodyViewAdapter;

    // footer
    private LinearLayout mFooterView;
    protected DetailMainViewAdapter mFooterViewAdapter;

    // 事件代理
    private List<IDXNotificationListener> mDxNotifiationListeners = new ArrayList<>();

    public DefaultPopupWindowViewHolder(Context context, UltronDataSource mDataSource, JSONObject asyncData,
                                        NodeBundle nodeBundle) {
        this.context = context;
        this.mDataSource = mDataSource;
        this.asyncData = asyncData;
        this.mNodeBundle = nodeBundle;
        // Views must exist before the rebuild calls, because they add list views into the header
        // and footer areas and set the body list's adapter.
        initViews();

        rebuildHeader();
        rebuildBody();
        rebuildFooter();
    }

    /**
     * When asyncData is set, a new NodeBundle is built from it on every call and the stored bundle
     * is ignored. With neither asyncData nor a stored bundle, it returns null so callers skip
     * rendering. Components are converted using the view model factory manager and interceptor
     * that EngineContextManager holds for this context.
     */
    private List<MainViewModel> getViewModelList(List<IDMComponent> componentList) {
        List<MainViewModel> viewModelList = null;
        NodeBundle nodeBundle = null;
        if (asyncData != null) {
            nodeBundle = new NodeBundle(asyncData);
        } else {
            if (this.mNodeBundle == null) {
                return null;
            } else {
                nodeBundle = mNodeBundle;
            }
        }
        viewModelList = UltronDataUtils.getViewModelList(EngineContextManager.getInstance(context).getDetailAdapterManager().getDetailUltronViewModelFactoryManager(),
                EngineContextManager.getInstance(context).getDetailAdapterManager().getViewModeInterceptor(),
                componentList, nodeBundle);
        return viewModelList;
    }

    private void initViews() {
        // The layout is inflated with no parent and gets its size only when the container adds it.
        // Making the root clickable lets it consume taps on empty panel areas instead of passing
        // them to views beneath it.
        mRealView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.x_detail_ultron_popop_window, null);
        mRealView.setClickable(true);
        //头部
        mHeaderView = mRealView.findViewById(R.id.ultron_popup_header_view);

        //底部
        mFooterView = mRealView.findViewById(R.id.ultron_popup_footer_view);

        //中间列表部分
        popupListView = mRealView.findViewById(R.id.ultron_popup_list_view);
        popupListView.setDivider(null);
        popupListView.setDividerHeight(0);
        // Blocking descendant focus keeps focusable row children from taking focus away from the
        // list itself.
        popupListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }


    private void rebuildBody() {
        // Unlike header and footer, the body is not cleared first. If the components yield no
        // models, the previous body adapter and its rows stay in place.
        updateDetailBody(mDataSource.getBodyList());
    }


    private void rebuildFooter() {
        if (mFooterView == null) {
            return;
        }
        // Old views are removed before conversion, so a section that now yields no models ends up
        // empty instead of showing stale rows.
        if (mFooterView.getChildCount() >0) {
            mFooterView.removeAllViews();
        }

        List<MainViewModel> viewModels = getViewModelList(mDataSource.getFooterList()) ;

        if (viewModels == null || viewModels.isEmpty()) {
            return;
        }
        // The old adapter is unregistered before it is replaced, so notifications never reach an
        // adapter that is no longer displayed.
        unRegisterDxNotificationListener(mFooterViewAdapter);
        mFooterViewAdapter = new DetailMainViewAdapter((Activity) context);
        mFooterViewAdapter.setDefaultPopupWindowViewHolder(this);
        registerDxNotificationListener(mFooterViewAdapter);
        mFooterViewAdapter.setDataSource(viewModels);

        // Each rebuild adds a fresh DetailListView holding the new adapter to the emptied
        // LinearLayout.
        DetailListView footerListView = new DetailListView(context);
        footerListView.reset();
        footerListView.setAdapter(mFooterViewAdapter);
        mFooterView.addView(footerListView);
    }

    private void rebuildHeader() {
        if (mHeaderView == null) {
            return;
        }
        if (mHeaderView.getChildCount() >0) {
            mHeaderView.removeAllViews();
        }

        // 开始渲染头部
        List<MainViewModel> viewModels = getViewModelList(mDataSource.getHeaderList()) ;
        if (viewModels == null || viewModels.isEmpty()) {
            return;
        }

        unRegisterDxNotificationListener(mHeaderViewAdapter);
        mHeaderViewAdapter = new DetailMainViewAdapter((Activity) context);
        mHeaderViewAdapter.setDefaultPopupWindowViewHolder(this);
        registerDxNotificationListener(mHeaderViewAdapter);
        mHeaderViewAdapter.setDataSource(viewModels);
        DetailListView headerListView = new DetailListView(context);
        headerListView.reset();
        headerListView.setAdapter(mHeaderViewAdapter);
        mHeaderView.addView(headerListView);
    }


    private void registerDxNotificationListener(IDXNotificationListener notificationListener) {
        // The contains check stops the same adapter from being added twice, so each adapter
        // receives a given notification at most once.
        if (notificationListener != null && !mDxNotifiationListeners.contains(notificationListener)) {
            mDxNotifiationListeners.add(notificationListener);
        }
    }


    private void unRegisterDxNotificationListener(IDXNotificationListener notificationListener) {
        if (notificationListener != null && mDxNotifiationListeners.contains(notificationListener)) {
            mDxNotifiationListeners.remove(notificationListener);
        }
    }


    private void updateDetailBody(List<IDMComponent> componentList) {
        // A null list stops here. An empty list is passed on, and setViewModelData then ignores
        // it.
        List<MainViewModel> viewModelList = getViewModelList(componentList) ;
        if (viewModelList == null) {
            return;
        }
        setViewModelData(viewModelList);
    }

    @Override
    public IContainerAdapter getContainerAdapter() {
        IContainerAdapter containerAdapter = new IContainerAdapter() {
            @Override
            public AbsDetailMessageChannel getMessageChannel(String s) {

                // Sections are searched header first, then footer, then body. The first model
                // whose key equals s wins, so a key present in both header and body resolves to
                // the header model.
                if (mHeaderViewAdapter != null) {
                    for (int i = 0; i < mHeaderViewAdapter.getCount(); i++) {
                        MainViewModel targetViewModel = (MainViewModel) mHeaderViewAdapter.getItem(i);
                        if (targetViewModel.getkey().equals(s)) {
                            return targetViewModel;
                        }
                    }
                }

                if (mFooterViewAdapter != null) {
                    for (int i = 0; i < mFooterViewAdapter.getCount(); i++) {
                        MainViewModel targetViewModel = (MainViewModel) mFooterViewAdapter.getItem(i);
                        if (targetViewModel.getkey().equals(s)) {
                            return targetViewModel;
                        }
                    }
                }

                 if (mBodyViewAdapter != null) {
                    for (int i = 0; i < mBodyViewAdapter.getCount(); i++) {
                        MainViewModel targetViewModel = (MainViewModel) mBodyViewAdapter.getItem(i);
                        if (targetViewModel.getkey().equals(s)) {
                            return targetViewModel;
                        }
                    }
                }

                return null;
            }

            @Override
            public void notifyDataSetChanged() {
                // Header and footer are rebuilt from the data source's current lists. The body
                // only redraws its existing models, so new body components in the data source are
                // not re-read here.
                rebuildHeader();
                if (mBodyViewAdapter != null){
                    mBodyViewAdapter.notifyDataSetChanged();
                }
                rebuildFooter();
            }
        };

        return containerAdapter;
    }

    @Override
    public View getView() {
        return mRealView;
    }

    public void sendNotificationListener(DXNotificationResult result, IDXNotificationListener notificationListener) {
        // Each registered adapter except the one passed in, compared by identity, receives the
        // result. For example, when the body adapter sends, header and footer receive it. A null
        // argument means every adapter receives it.
        if (mDxNotifiationListeners == null || mDxNotifiationListeners.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDxNotifiationListeners.size(); i++) {
            IDXNotificationListener dxNotifiationListener = mDxNotifiationListeners.get(i);
            if (dxNotifiationListener != notificationListener) {
                mDxNotifiationListeners.get(i).onNotificationListener(result);
            }
        }
    }

    public void setViewModelData(List<MainViewModel> viewModelList) {
        // Null or empty input keeps the current body. Otherwise a new adapter replaces the old one
        // in the listener list, and the list is reset before the adapter is attached.
        if (viewModelList == null || viewModelList.isEmpty()) {
            return;
        }
        unRegisterDxNotificationListener(mBodyViewAdapter);
        mBodyViewAdapter = new DetailMainViewAdapter((Activity) context);
        mBodyViewAdapter.setDefaultPopupWindowViewHolder(this);
        registerDxNotificationListener(mBodyViewAdapter);
        mBodyViewAdapter.setDataSource(viewModelList);

        popupListView.reset();
        popupListView.setAdapter(mBodyViewAdapter);
    }
}

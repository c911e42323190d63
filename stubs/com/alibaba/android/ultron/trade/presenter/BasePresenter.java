// Stand-in for BasePresenter from the maker's SDK (com.alibaba.android.ultron.trade.presenter): only the members the app calls.
package com.alibaba.android.ultron.trade.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.TradeEventHandler;
import com.alibaba.android.ultron.trade.theme.ThemeManager;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Base presenter of a trade page: it holds the activity, the data and view managers given to
 * {@link #init}, the event bus and the theme, and gives subclasses their registration hooks.
 */
public class BasePresenter implements IPresenter {
    protected Activity mContext;
    protected BaseDataManager mDataManager;
    protected BaseViewManager mViewManager;
    protected final TradeEventHandler mTradeEventHandler = new TradeEventHandler(this);
    private final ThemeManager themeManager = new ThemeManager();
    private final Map<String, Object> webEventListeners = new HashMap<>();
    private String bizName;
    private int markType;

    public BasePresenter() {
    }

    public BasePresenter(Activity activity) {
        this.mContext = activity;
    }

    /** Takes the managers, then lets the subclass register its subscribers, views and bridges. */
    public void init(BaseDataManager dataManager, BaseViewManager viewManager) {
        // The managers are set before the hooks run, so a subclass's initEventSubscriber and
        // register methods can already reach both through the getters; the base hooks are empty.
        this.mDataManager = dataManager;
        this.mViewManager = viewManager;
        initEventSubscriber();
        registerDinamicXView();
        registerDinamicXParser();
        registerBridge();
    }

    @Override
    public BaseDataManager getDataManager() {
        return mDataManager;
    }

    @Override
    public BaseViewManager getViewManager() {
        return mViewManager;
    }

    @Override
    public Activity getContext() {
        return mContext;
    }

    @Override
    public TradeEventHandler getTradeEventHandler() {
        return mTradeEventHandler;
    }

    public DMContext getDataContext() {
        return mDataManager == null ? null : mDataManager.getDataContext();
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public String getModuleName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
        if (mViewManager != null) {
            mViewManager.setBizName(bizName);
        }
    }

    public void setMarkType(int type) {
        this.markType = type;
    }

    public void rebuild(com.alibaba.android.ultron.trade.data.TradeDataSource dataSource) {
        if (mViewManager != null) {
            mViewManager.rebuild(dataSource);
        }
    }

    public void registerViewHolderCreator(String type, IViewHolderCreator creator) {
        if (mViewManager != null && mViewManager.getViewEngine() != null) {
            mViewManager.getViewEngine().registerViewHolderCreator(type, creator);
        }
    }

    /** Gives the view manager the page's header, list and footer. */
    public void initView(LinearLayout header, RecyclerView body, LinearLayout footer) {
        if (mViewManager != null) {
            mViewManager.initView(header, body, footer);
        }
    }

    public void registerWebEventListener(String event, Object listener) {
        webEventListeners.put(event, listener);
    }

    protected void initEventSubscriber() {
    }

    protected void registerDinamicXView() {
    }

    protected void registerDinamicXParser() {
    }

    protected void registerBridge() {
    }

    /**
     * The lifecycle callbacks are empty here, so in this stub create, resume, pause, destroy and
     * activity results do only what a subclass adds.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

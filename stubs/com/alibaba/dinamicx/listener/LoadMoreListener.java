// Stand-in for LoadMoreListener from the maker's SDK (com.alibaba.dinamicx.listener): only the members the app calls.
package com.alibaba.dinamicx.listener;

public interface LoadMoreListener {
    void disablePullRefresh();
    void enablePullRefresh();
    boolean isEnableLoadMore();
    void onLoadMore();
    boolean isEnableLoadMoreWithTabIndex(int currentTabIndex);
    void onLoadMoreWithTabIndex(int currentTabIndex);
}

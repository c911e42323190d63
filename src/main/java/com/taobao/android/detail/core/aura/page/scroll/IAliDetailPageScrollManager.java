package com.taobao.android.detail.core.aura.page.scroll;

import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.android.detail.core.detail.widget.listview.DetailListView;

/**
 * 详情页滚动接口
 */
public interface IAliDetailPageScrollManager {

    /**
     * 获得Item顶部Y轴位置。
     *
     * @param componentName Item对应的组件名称
     * @return 顶部位置
     */
    int getItemOffsetY(@Nullable String componentName);

    /**
     * 设置每个Item高度
     *
     * @param componentName Item对应的组件名称
     * @param item          子View
     */
    void setItemHeight(@Nullable String componentName, @Nullable View item);

    /**
     * 设置滚动监听器。
     *
     * @param listener 滚动回调监听器。
     */
    void setDispatchScrollListener(@Nullable DetailListView.OnScrollYDistanceChangeListener listener);
}

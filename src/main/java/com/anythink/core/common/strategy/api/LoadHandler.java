package com.anythink.core.common.strategy.api;

import android.content.Context;

import com.anythink.core.config.PlacementSetting;

/**
 * 加载控制接口，统一封装广告加载流程。
 */
public interface LoadHandler extends Manageable {

    /**
     * 启动广告加载流程。
     *
     * @param context         上下文，用于创建加载任务
     * @param placementSetting 广告位设置
     * @param completeCallback 加载完成回调，用于通知调用方本次加载是否已完成
     */
    void load(Context context, PlacementSetting placementSetting, CompleteCallback completeCallback);

    default void clear() {}
}

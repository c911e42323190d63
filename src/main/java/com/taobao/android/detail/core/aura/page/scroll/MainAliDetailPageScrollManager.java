/*
 * Stores each component's measured height in first-recorded order and turns the table into
 * vertical offsets. setItemHeight posts the measurement to the main thread and writes it under the
 * write lock, while getItemOffsetY sums, under the read lock, every height recorded before the
 * named component. One component name is stored as zero height when its view lies within the
 * previously measured view's bounds.
 */
package com.taobao.android.detail.core.aura.page.scroll;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 主详情页滚动管理器，存储各个楼层高度。
 */
public class MainAliDetailPageScrollManager extends AbsAliDetailPageScrollManager {

    /**
     * 跳过记录增加高度处理节点
     */
    private final static String SKIP_EVALUATE_HEIGHT_COMPONENT = "guaranteeSectionV3";

    /**
     * 记录每个Item高度，用于累加计算 Y 轴方向位置。
     */
    private final LinkedHashMap<String, Integer> mScrollItemHeights = new LinkedHashMap<>();

    /**
     * {@link #mScrollItemHeights} 锁，避免并发操作异常。
     */
    private final ReadWriteLock mScrollItemHeightsLock = new ReentrantReadWriteLock();

    /*
     * 记录上次顶部和底部位置敏感值
     */
    private int mLastViewTopOffset;
    private int mLastViewBottomOffset;

    /*
     * 最小判定值
     */
    private static final int DELTA = 2;

    /**
     * 切换到主线程处理使用handler
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getItemOffsetY(@Nullable String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return -1;
        }

        Lock lock = mScrollItemHeightsLock.readLock();
        lock.lock();

        int yDistance = 0;
        try {
            // Unknown names give -1, which keeps them apart from the first component, whose offset
            // is 0.
            if (!mScrollItemHeights.containsKey(componentName)) {
                return -1;
            }

            // Iteration follows first insertion, and re-putting a key keeps its place. With A=100,
            // B=50, C=30, C's offset is 150.
            for (Map.Entry<String, Integer> entry : mScrollItemHeights.entrySet()) {
                if (entry.getKey().equals(componentName)) {
                    break;
                }

                yDistance += entry.getValue();
            }

        } finally {
            lock.unlock();
        }

        return yDistance;
    }

    @Override
    public void setItemHeight(@Nullable String componentName, @Nullable View item) {
        if (TextUtils.isEmpty(componentName) || item == null) {
            return;
        }

        // View geometry is read when this runs, not at call time, so an offset requested right
        // after the call may miss the new height.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Lock lock = mScrollItemHeightsLock.writeLock();
                lock.lock();
                try {
                    int height = item.getHeight();
                    //求组件真正高度
                    //敏感组件判定置零
                    if ((mLastViewTopOffset - DELTA <= item.getTop()) && (mLastViewBottomOffset + DELTA >= item.getBottom()) && SKIP_EVALUATE_HEIGHT_COMPONENT.equals(componentName)) {
                        // With last bounds 100..400 and an item at 101..399, the item is within
                        // the 2-pixel tolerance, so it counts as 0 and the stored bounds stay
                        // unchanged.
                        height = 0;
                    } else {
                        mLastViewTopOffset = item.getTop();
                        mLastViewBottomOffset = item.getBottom();
                    }
                    MainAliDetailPageScrollManager.this.mScrollItemHeights.put(componentName, height);
                } finally {
                    lock.unlock();
                }
            }
        });
    }
}

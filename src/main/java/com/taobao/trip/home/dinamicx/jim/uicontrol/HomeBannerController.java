/*
 * Snaps a horizontal carousel banner inside a scrolling list to either its full height or a partly
 * collapsed height once scrolling goes idle. setBannerLayout stores the carousel and caches its
 * small-mode offset. Until a layout with a parent and a grandparent is set, dispatchScroll returns
 * false and does nothing. While the list moves, dispatchScroll stops the carousel's own scrolling;
 * on idle it picks expand or collapse from the sign of dy, then posts a state-change call to the
 * carousel. Each method first checks $surgeonFlag with a key and, when InstrumentAPI supports it,
 * passes its arguments to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselLayout;

import mivevan.android.uniapi.UniApi;

public class HomeBannerController {

    private static transient ISurgeon $surgeonFlag;
    int offsetThreshold; // banner头部滚动阈值
    private HorizontalCarouselLayout bannerLayout;
    /**
     * Stays 0 until setBannerLayout receives a non-null layout, so without one the collapsed
     * height equals the full measured height.
     */
    private int smallModeOffset = 0; // banner头部滚动收缩态尺寸变化量

    public HomeBannerController(Context context) {
        // Threshold in pixels, converted from 23.5 screen units; dispatchScroll compares it with
        // how far the banner item has moved under the list's top padding.
        offsetThreshold = DXScreenTool.ap2px(context, 23.5f);
    }

    /**
     * 算出需要补偿的滚动量，使banner展开
     */
    private void expandBanner(RecyclerView mainRecyclerView, Rect rect) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, mainRecyclerView, rect});
            return;
        }
        int height = rect.bottom - rect.top;
        // Scrolls by the hidden part of the banner: measured 400 with 340 visible scrolls by 60,
        // so the whole banner shows.
        mainRecyclerView.smoothScrollBy(0 , bannerLayout.getMeasuredHeight() - height);
        bannerLayout.setExpandState(true);
        UniApi.c().d("HomeBannerController", "展开态");
    }

    /**
     * 处理滚动和吸附
     */
    public boolean dispatchScroll(HomeTitleBarStyleController homeTitleBarStyleController,
                                  RecyclerView mainRecyclerView, RecyclerView mainViewItemBanner, int newState,
                                  int dy) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, homeTitleBarStyleController,
                    mainRecyclerView, mainViewItemBanner, newState, dy});
        }
        // 1. layout没有准备好，不处理
        if (bannerLayout == null || bannerLayout.getParent() == null || bannerLayout.getParent().getParent() == null) {
            return false;
        }
        // 2. 只要在滚动中，停止banner滚动
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            bannerLayout.stopScroll();
        }
        boolean beConsumed = false;
        // 3. 如果未在滚动中，则banner控制滚动到合适的半收缩或者展开状态
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                beConsumed = (boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, mainViewItemBanner,
                        mainRecyclerView, dy});
            } else if (mainViewItemBanner != null && bannerLayout != null) {
                Rect rect = new Rect();
                boolean visibleRect = bannerLayout.getGlobalVisibleRect(rect);
                int height = rect.bottom - rect.top;
                // Visible height of the collapsed state: measured 400 with offset 80 gives 320. A
                // snap happens only when more than this is visible but the banner is not fully
                // shown.
                int maxExpendHeight = bannerLayout.getMeasuredHeight() - smallModeOffset;

                // banner可见就要做吸附处理
                if (visibleRect && bannerLayout.isCurrentViewExpandable() && height > maxExpendHeight) {
                    // Positive dy expands, negative dy collapses or expands by threshold, and zero
                    // starts no scroll.
                    if (dy > 0) {
                        //向上滑动-吸顶
                        expandBanner(mainViewItemBanner, rect);
                    } else if (dy < 0) {
                        // How far the banner item's top sits above the list's top padding; a small
                        // movement collapses, a larger one expands instead.
                        if (mainRecyclerView.getPaddingTop() - mainViewItemBanner.getTop() <= offsetThreshold) {
                            //向下滑动, 滑动未超过阈值, 折叠
                            if (InstrumentAPI.support($surgeonFlag, "4")) {
                                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, mainViewItemBanner, rect});
                            } else {
                                int height1 = rect.bottom - rect.top;
                                // Scrolls so exactly the collapsed height shows: 400 - 80 - 340
                                // gives -20, moving back 20 px to leave 320 visible.
                                mainViewItemBanner.smoothScrollBy(0, bannerLayout.getMeasuredHeight() - smallModeOffset - height1);
                                bannerLayout.setExpandState(false);
                                UniApi.c().d("HomeBannerController", "折叠态");
                            }
                        } else {
                            //向下滑动, 滑动超过阈值, 向下补偿展开
                            UniApi.c().d("HomeBannerController", "因用户手势操作，补偿展开");
                            expandBanner(mainViewItemBanner, rect);
                        }
                    }
                    // Reports the event as consumed only when a nonzero dy led into the snap
                    // branch.
                    beConsumed = dy != 0;
                }
            }
            // Runs on every idle event, including when no snap was made or when key 3 handled the
            // snap.
            bannerLayout.forceScroll();
        }
        // 4. 调banner状态变更：delay work
        if (mainViewItemBanner != null) {
            // Final copies are captured by the posted runnable, which reads bannerLayout only when
            // it runs after the current call returns.
            final RecyclerView recyclerView = mainRecyclerView;
            final int scrollState = newState;
            mainViewItemBanner.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    bannerLayout.changeBannerStateOnScrollStateChanged(recyclerView, scrollState);
                }
            });
        }

        return beConsumed;
    }

    public void setBannerLayout(HorizontalCarouselLayout bannerLayout) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bannerLayout});
            return;
        }
        this.bannerLayout = bannerLayout;
        if (bannerLayout != null) {
            // Cached once per layout; passing null keeps the previous offset.
            smallModeOffset = bannerLayout.getSmallModeOffset();
        }
    }
}

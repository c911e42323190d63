/*
 * Hands a second-floor model to the multi-floor refresh header and, once its image has loaded,
 * enables the second floor on the refresh layout and may open it automatically for 2000. Automatic
 * opening is limited per group id: the last opening time lives in lastAutoShowTime, is read from
 * shared preferences the first time it is needed, and is written back on the global executor after
 * each opening. tryAutoShow is called from the image-loaded callback that bindSecondFloor
 * registers.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol;

import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.HomeRefreshHeadDataSharedPreferences;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.secondfloor.HomeSecondFloorModel;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

public class HomeSecondFloorController {


    private ZenvelixHomePageRefreshLayout refreshLayout;
    private ZenvelixHomeMultiFloorRefreshHeader refreshHeader;
    public HomeSecondFloorController(ZenvelixHomePageRefreshLayout refreshLayout, ZenvelixHomeMultiFloorRefreshHeader refreshHeader) {
        this.refreshLayout = refreshLayout;
        this.refreshHeader = refreshHeader;

    }

    /**
     * Milliseconds of the last automatic opening; 0 means it has not yet been read from storage.
     * Volatile because SaveAutoShowTimeRunnable reads it on an executor thread.
     */
    volatile long lastAutoShowTime;
    static  void tryAutoShow(HomeSecondFloorController controller,HomeSecondFloorModel model) {
        if (model == null) return;
        if (model.needAutoShow) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (controller.lastAutoShowTime == 0) {
                //尚未记录时间，先读本地时间
                controller.lastAutoShowTime = HomeRefreshHeadDataSharedPreferences.getLocalCount(model.groupId);
            }
            // Example: period 3600000 and a stored time 600000 ms before now gives a delta of
            // 600000, which is not greater, so the else branch logs and nothing opens.
            final long deltaTime = currentTimeMillis - controller.lastAutoShowTime;
            if (deltaTime > model.groupAutoShowPeriod) {
                UniApi.getLogger().d("HomeSecondFloorController", "未到疲劳度，自动展示二楼 上次的时间戳=" + controller.lastAutoShowTime + " 当前时间=" + currentTimeMillis + "  差值=" + deltaTime + " 计划间隔=" + model.groupAutoShowPeriod);
                controller.refreshLayout.autoShowSecondFloor(2000);
                String groupId = model.groupId;
                {
                    // Set in memory before the save is queued, so later calls in this session
                    // compare against it without reading storage again.
                    controller.lastAutoShowTime = System.currentTimeMillis();
                    GlobalExecutorService.getInstance().execute(new SaveAutoShowTimeRunnable(controller, groupId));
                }
            } else {
                UniApi.getLogger().d("HomeSecondFloorController", "因疲劳度，无法自动展示二楼 上次的时间戳=" + controller.lastAutoShowTime + " 当前时间=" + currentTimeMillis + "  差值=" + deltaTime + " 计划间隔=" + model.groupAutoShowPeriod);
            }
        }
    }


    public void bindSecondFloor(HomeSecondFloorModel model) {
        // When the travel card is enabled a null model is passed, which clears the second-floor
        // data; boundModel is then null and tryAutoShow returns at once.
        if (refreshHeader.isTravelCardEnable()) {
            model = null;
        }
        final HomeSecondFloorModel boundModel = model;
        refreshHeader.setSecondFloorData(model, new ZenvelixHomeRefreshHeader.SecondFloorImageListener() {
            @Override
            public void onImageLoaded() {
                // Order matters: the normal head is switched off and the second floor enabled
                // before the automatic opening is tried.
                refreshHeader.enableNormalRefreshHead(false);
                refreshLayout.enableSecondFloor(true);
                tryAutoShow(HomeSecondFloorController.this,boundModel);
            }

            @Override
            public void onImageCleared() {
                refreshLayout.enableSecondFloor(false);
                // The normal head comes back only when the travel card is off, keeping both from
                // showing at once.
                if(!refreshHeader.isTravelCardEnable()) {
                    refreshHeader.enableNormalRefreshHead(true);
                }
            }
        });
    }

    /**
     * 记录下本次自动展示的时间戳
     */
    private static class SaveAutoShowTimeRunnable implements Runnable {
        final HomeSecondFloorController   controller;
        final  String  groupId;

        SaveAutoShowTimeRunnable(HomeSecondFloorController controller,String groupId) {
            super();
            this.controller = controller;
            this.groupId = groupId;
        }

        /**
         * Saves the controller's field as it is when this runs, not as it was when the task was
         * queued.
         */
        public void run() {
            HomeRefreshHeadDataSharedPreferences.putLocalCount(groupId, controller.lastAutoShowTime);
        }
    }
}

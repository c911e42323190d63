package com.taobao.trip.home.dinamicx.jim.uicontrol;

import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.HomeRefreshHeadDataSharedPreferences;

/**
 * 记录下本次自动展示的时间戳
 */
public class HomeSecondFloorController$2 implements Runnable {
    final HomeSecondFloorController   controller;
    final  String  groupId;

    HomeSecondFloorController$2(HomeSecondFloorController controller,String groupId) {
        super();
        this.controller = controller;
        this.groupId = groupId;
    }

    public void run() {
        // Stores the field's value when this runs, not when it was queued, under that groupId.
        HomeRefreshHeadDataSharedPreferences.putLocalCount(groupId, controller.lastAutoShowTime);
    }
}

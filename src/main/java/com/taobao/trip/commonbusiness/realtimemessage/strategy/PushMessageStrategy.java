/*
 * Shows a banner with the message's title, content and icon at the top of the page, removed after
 * model.duration seconds. A tap records a click, removes the banner and opens jumpUrl.
 */
package com.taobao.trip.commonbusiness.realtimemessage.strategy;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.realtimemessage.RealTimeMessageModel;
import com.taobao.trip.commonbusiness.realtimemessage.RealTimeTrackUtils;
import com.taobao.trip.commonbusiness.realtimemessage.ZenvelixRealTimePushView;

/**
 * An in-app push banner at the top of the page; a tap opens the message's link.
 */
public class PushMessageStrategy extends ViewMessageStrategy {

    @Override
    void show(final Activity activity, final RealTimeMessageModel model) {
        final ZenvelixRealTimePushView pushView = new ZenvelixRealTimePushView(activity);
        pushView.setData(model.title, model.content, model.iconUrl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealTimeTrackUtils.successTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_PUSH_CLICK);
                // The banner is removed before navigating, so it is gone when the user comes back.
                // The timed removal later finds no parent and does nothing.
                remove(pushView);
                NavHelper.openPage(activity, model.jumpUrl, null);
            }
        });
        addToActivity(activity, pushView, Gravity.TOP, model.duration, true);
    }
}

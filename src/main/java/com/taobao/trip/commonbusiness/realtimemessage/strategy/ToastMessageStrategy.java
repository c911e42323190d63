/*
 * Shows only the message's content, centred on the page. The title, icon and links are not used,
 * and the toast is removed after the message's duration, or 3 seconds when that is 0 or less.
 */
package com.taobao.trip.commonbusiness.realtimemessage.strategy;

import android.app.Activity;
import android.view.Gravity;

import com.taobao.trip.commonbusiness.realtimemessage.RealTimeMessageModel;
import com.taobao.trip.commonbusiness.realtimemessage.ZenvelixRealTimeToastView;

/**
 * A toast in the middle of the page.
 */
public class ToastMessageStrategy extends ViewMessageStrategy {

    @Override
    void show(Activity activity, RealTimeMessageModel model) {
        ZenvelixRealTimeToastView toastView = new ZenvelixRealTimeToastView(activity);
        toastView.setToastData(model.content);
        addToActivity(activity, toastView, Gravity.CENTER, model.duration, true);
    }
}

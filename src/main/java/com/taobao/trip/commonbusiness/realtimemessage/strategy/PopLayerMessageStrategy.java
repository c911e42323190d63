package com.taobao.trip.commonbusiness.realtimemessage.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.trip.commonbusiness.realtimemessage.RealTimeMessageModel;
import com.taobao.trip.commonbusiness.realtimemessage.RealTimeTrackUtils;
import com.taobao.trip.commonbusiness.realtimemessage.ZenvelixRealTimeLayerView;

/**
 * A full-page web layer; it shows itself once its page has loaded and removes itself on error.
 */
public class PopLayerMessageStrategy extends ViewMessageStrategy {

    @Override
    void show(Activity activity, RealTimeMessageModel model) {
        if (TextUtils.isEmpty(model.url)) {
            RealTimeTrackUtils.errorTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_TYPE_ERROR, null);
            return;
        }
        addToActivity(activity, new ZenvelixRealTimeLayerView(activity, model.url), -1, 0, false);
    }
}

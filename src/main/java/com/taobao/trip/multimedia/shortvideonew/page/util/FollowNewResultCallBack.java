/*
 * Handles the end of a follow request. onFinish reads the message's response data and, when that
 * data is a FollowBean, branches on whether its code is exactly "SUCCESS".
 */
package com.taobao.trip.multimedia.shortvideonew.page.util;

import com.taobao.trip.multimedia.shortvideo.page.model.FollowBean;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public final class FollowNewResultCallBack extends FusionCallBack {
    @Override
    public void onFinish(FusionMessage message) {
        Object data = message.getResponseData();
        // Response data of any other type, null included, makes onFinish return without acting.
        if (data instanceof FollowBean) {
            FollowBean followBeans = (FollowBean) data;
            if ("SUCCESS".equals(followBeans.code)) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public void onFailed(FusionMessage message) {
        throw null;
    }
}

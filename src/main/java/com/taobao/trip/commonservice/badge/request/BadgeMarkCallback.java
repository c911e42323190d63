/*
 * Turns the fusion outcome of a mark request into MtopCallback calls: a finished message hands its
 * response data to success, and a failed one hands its error message to failed.
 */
package com.taobao.trip.commonservice.badge.request;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class BadgeMarkCallback extends FusionCallBack {

    final BadgeMtopRequestHelper helper;
    final MtopCallback callback;
    BadgeMarkCallback(BadgeMtopRequestHelper helper ,MtopCallback callback){
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
        callback.success(fusionMessage.getResponseData());
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        callback.failed(fusionMessage.getErrorMsg());
    }
}

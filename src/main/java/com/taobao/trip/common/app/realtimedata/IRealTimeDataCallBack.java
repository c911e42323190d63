/*
 * Two outcomes: a business key with its RealTimeDataBean on finish, or a FusionMessage on failure.
 */
package com.taobao.trip.common.app.realtimedata;

import mivevan.android.fusion.FusionMessage;

/**
 * The callbacks its implementers receive.
 */
public interface IRealTimeDataCallBack {

    void onFinish(String business, RealTimeDataBean bean);

    void onFailed(FusionMessage message);
}

/*
 * Receives Net.sendRequest outcomes: unwrapped data, possibly null, or the failed message.
 */
package com.taobao.trip.fliggybuy.net;

import mivevan.android.fusion.FusionMessage;

public abstract class NetCallback<T> {
    public abstract void onSuccess(T result, FusionMessage fusionMessage);

    public abstract void onFailure(FusionMessage fusionMessage);
}

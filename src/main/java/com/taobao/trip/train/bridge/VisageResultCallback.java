/*
 * Callback that receives a single String result.
 */
package com.taobao.trip.train.bridge;

public interface VisageResultCallback {
    void OnVisageResultCallBack(String str);
}

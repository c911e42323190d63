/*
 * Receives the results of fetch tasks, one FetchTaskResult per call.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.fastbase;

public interface FetchTaskCallback<T> {
    void onResult(FetchTaskResult<T> result);
}

package com.taobao.trip.home.dinamicx.jim.datacenter.fastbase;

import android.os.Bundle;

/**
 * One data source run by FetchTaskManager; it reports through the callback.
 */
public interface BaseFetchTask<T> {
    void fetch(Bundle bundle, FetchTaskCallback<T> callback);
}

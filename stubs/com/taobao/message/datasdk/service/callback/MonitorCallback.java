// Stand-in for the messaging SDK (com.taobao.message.datasdk.service.callback): a callback named for monitoring that hands every answer on.
package com.taobao.message.datasdk.service.callback;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

/**
 * Ignores the channel type, identifier and api; each answer only passes on to the wrapped
 * callback, if any.
 */
public class MonitorCallback<T> implements DataCallback<T> {
    private final DataCallback<T> callback;

    public MonitorCallback(String channelType, String identifier, String api, DataCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onData(T data) {
        if (callback != null) {
            callback.onData(data);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object extra) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg, extra);
        }
    }
}

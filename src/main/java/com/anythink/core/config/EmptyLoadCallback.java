package com.anythink.core.config;

import com.anythink.core.api.AdError;
import com.anythink.core.common.request.LoadCallback;

/**
 * LoadCallback with empty start and failure handlers, whose success handler always throws
 * NullPointerException, so a successful load must not be routed to it.
 */
final class EmptyLoadCallback implements LoadCallback {

    @Override
    public void onStart(int loadMode) {

    }

    @Override
    public void onBatchFailed(int batchIndex, String message, AdError errorCode) {

    }

    @Override
    public void onBatchSuccess(int batchIndex, Object ret) {
        // 回调目标为空，总会抛出 NullPointerException
        throw new NullPointerException();
    }
}

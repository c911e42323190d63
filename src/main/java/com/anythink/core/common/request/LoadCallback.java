/*
 * Receives notice of a request's start, its success data, or its failure.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;

public interface LoadCallback {
    void onBatchFailed(int requestId, String context, AdError error);

    void onBatchSuccess(int requestId, Object data);

    void onStart(int requestId);
}

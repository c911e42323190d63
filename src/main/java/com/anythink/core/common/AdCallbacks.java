/*
 * Groups callback interfaces: LoadCallback reports an ad load outcome, and its success case
 * carries request and cached lists plus an all-cached flag.
 */
package com.anythink.core.common;

import com.anythink.core.common.model.AdRequest;

import java.util.List;

public final class AdCallbacks {
    /**
     * Callback for ad load results.
     */
    public interface LoadCallback {
        void onSuccess(String flowType, List<AdRequest> requestInfoList, List<AdRequest> cachedInfoList, boolean allCached);

        void onFail(String error);
    }

    public interface EmptyCallback {
    }
}

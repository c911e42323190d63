package com.alibaba.dinamicx.support;

import com.alibaba.dinamicx.listener.InternalErrorListener;
import com.tmall.wireless.tangram3.support.InternalErrorSupport;

import java.util.Map;

/**
 * Passes each internal error's type, reason and data from Tangram straight to an
 * InternalErrorListener, and drops errors when none was given.
 */
public class ContainerErrorSupport extends InternalErrorSupport {

    private InternalErrorListener errorListener = null;

    public ContainerErrorSupport(InternalErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void a(int errorType, String reason, Map<String, Object> errorData) {
        if (errorListener != null) {
            errorListener.onError(errorType, reason, errorData);
        }
    }
}

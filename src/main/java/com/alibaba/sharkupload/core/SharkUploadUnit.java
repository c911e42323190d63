/*
 * Concrete upload unit used through the raw AbUploadUnit type, so getResult returns Object rather
 * than a typed result.
 */
package com.alibaba.sharkupload.core;

import androidx.annotation.WorkerThread;

import com.alibaba.anynetwork.log.LogProxy;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;

import java.util.Objects;

public class SharkUploadUnit extends AbUploadUnit {

    private void logError(Throwable e) {
        LogProxy proxy = LogProxy.getInstance();
        hashCode();
        Objects.requireNonNull(proxy);
        throw null;
    }

    @Override
    @WorkerThread
    public Object getResult() {
        throw null;
    }

    @Override
    public void doUpload() {
        try {
            throw null;
        } catch (Exception e) {
            logError(e);
            throw null;
        } finally {
            // The finally block runs whether the try or the catch throws, so this registration
            // call happens on every exit from doUpload.
            NetworkStatusProvider.registerListener(null);
        }
    }
}

/*
 * Base for upload tasks with result type T: running a unit calls doUpload, and subclasses supply
 * both the upload and getResult.
 */
package com.alibaba.sharkupload.core;

import java.util.Objects;

public abstract class AbUploadUnit<T> implements Runnable {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass().isInstance(obj)) {
            Objects.requireNonNull(AbUploadUnit.class.cast(obj));
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        throw null;
    }


    /**
     * Executor entry point; delegates straight to doUpload.
     */
    @Override
    public void run() {
        doUpload();
    }

    public abstract T getResult();

    protected abstract void doUpload();

}

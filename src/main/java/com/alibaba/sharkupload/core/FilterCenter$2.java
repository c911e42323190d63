package com.alibaba.sharkupload.core;

import com.alibaba.sharkupload.core.history.bean.FileKey;

import java.util.Objects;

class FilterCenter$2 implements Runnable {

    /**
     * Both fields must be set before run. The unit's result is cast to FileKey, so any other
     * result type throws ClassCastException.
     */
    AbUploadUnit uploadUnit;
    FilterCenter center;

    @Override
    public void run() {
        FileKey fileKey = (FileKey) uploadUnit.getResult();
        Objects.requireNonNull(center);
        Objects.requireNonNull(center);
        throw null;
    }
}

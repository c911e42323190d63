/*
 * Groups three private static Runnable tasks. The one holding an upload unit and a FilterCenter
 * reads the unit's result as a FileKey when it runs.
 */
package com.alibaba.sharkupload.core;

import com.alibaba.sharkupload.core.history.bean.FileKey;

import java.util.Objects;

public class FilterCenter {

    private static class ThrowingTask implements Runnable {

        @Override
        public void run() {
            throw null;
        }
    }

    private static class UploadResultTask implements Runnable {

        AbUploadUnit uploadUnit;
        FilterCenter center;

        @Override
        public void run() {
            // The unit is a raw AbUploadUnit, so getResult returns Object and the FileKey cast is
            // checked only at run time.
            FileKey fileKey = (FileKey) uploadUnit.getResult();
            Objects.requireNonNull(center);
            Objects.requireNonNull(center);
            throw null;
        }
    }

    private static class NullCheckTask implements Runnable {
        @Override
        public void run() {
            Objects.requireNonNull(null);
            throw null;
        }
    }
}

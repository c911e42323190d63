// Stand-in for the EFS log SDK (com.efs.sdk.base): the upload mode.
package com.efs.sdk.base.core.upload;

public final class UploadPolicy {
    private UploadPolicy() {
    }

    public static final class Holder {
        public static volatile int mode;

        private Holder() {
        }
    }
}

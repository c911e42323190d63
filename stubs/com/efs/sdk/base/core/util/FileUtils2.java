// Stand-in for the EFS log SDK (com.efs.sdk.base): the local log folder; logs are not written to disk here, so there is none to prepare.
package com.efs.sdk.base.core.util;

public final class FileUtils2 {
    private FileUtils2() {
    }

    public static void prepareLogDir(String tag) {
    }
}

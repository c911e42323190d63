/*
 * Concrete DownloadTask2 whose only constructor is protected and takes no arguments.
 */
package com.anythink.dlopt.common.download;

public final class EmptyTask extends DownloadTask2 {

    protected EmptyTask() {
        super(null);
    }
}

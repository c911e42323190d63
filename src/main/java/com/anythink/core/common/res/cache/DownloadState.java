/*
 * Mutable holder of a target progress, a state code and a size, which VideoDownloader merges in as
 * play time.
 */
package com.anythink.core.common.res.cache;

public final class DownloadState {
    public int progress = 0;
    public int state = 2;
    public long size = 0;

    public DownloadState(){}

    public DownloadState(int progress, int state, long size) {
        this.progress = progress;
        this.state = state;
        this.size = size;
    }
}

package com.taobao.trip.fliggydinamicx.view;

/**
 * Told when the head icon of a text has been downloaded and set.
 */
public interface HeadIconDownloadListener {
    void onIconDownloaded();
}

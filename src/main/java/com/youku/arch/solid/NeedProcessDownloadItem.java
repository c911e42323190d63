/*
 * Contract for a downloadable item, exposing its URL, priority, local file path and a processing
 * step.
 */
package com.youku.arch.solid;

import com.youku.arch.solid.download.DownloadTask;

public interface NeedProcessDownloadItem {

    String getUrl();

    DownloadTask.Priority getPriority(boolean currentDoNotActivateDownloadByMistake);

    void process();

    String getFilePath();
}

// Stand-in for com.kwad.framework.filedownloader.model.DownloadModel of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.model;

public class DownloadModel {
    public int getId() { return 0; }
}

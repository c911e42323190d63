// Stand-in for com.kwad.framework.filedownloader.model.SegmentModel of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.model;

public class SegmentModel {
    public int getDownloadId() { return 0; }
    public int getIndex() { return 0; }
    public <R> R setCurrentOffset(long p0) { return null; }
}

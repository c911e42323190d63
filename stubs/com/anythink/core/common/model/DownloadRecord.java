// Stand-in for com.anythink.core.common.model.DownloadRecord of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class DownloadRecord {
    public int getStatus() { return 0; }
}

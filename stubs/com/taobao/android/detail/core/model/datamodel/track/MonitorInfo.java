// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.datamodel.track): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.datamodel.track;

public class MonitorInfo {

    public static class Builder {
        public int monitorPoint(String p0) {
            return 0;
        }
    }
}

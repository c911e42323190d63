// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.datamodel.track): one alarm report of the detail page, built field by field.
package com.taobao.android.detail.core.model.datamodel.track;

import java.util.Map;

public class MonitorInfo {
    public String monitorPoint;
    public String errorCode;
    public String type;
    public String itemId;
    public String ttid;
    public String detailV;
    public Map<String, String> params;

    public static class Builder {
        private final MonitorInfo info = new MonitorInfo();

        public Builder monitorPoint(String monitorPoint) {
            info.monitorPoint = monitorPoint;
            return this;
        }

        public Builder errorCode(String errorCode) {
            info.errorCode = errorCode;
            return this;
        }

        public Builder type(String type) {
            info.type = type;
            return this;
        }

        public Builder itemId(String itemId) {
            info.itemId = itemId;
            return this;
        }

        public Builder ttid(String ttid) {
            info.ttid = ttid;
            return this;
        }

        public Builder detailV(String detailV) {
            info.detailV = detailV;
            return this;
        }

        public Builder params(Map<String, String> params) {
            info.params = params;
            return this;
        }

        public MonitorInfo build() {
            return info;
        }
    }
}

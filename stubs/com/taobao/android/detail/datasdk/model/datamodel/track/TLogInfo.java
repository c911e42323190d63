// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.track): one detail-page log record, built field by field.
package com.taobao.android.detail.datasdk.model.datamodel.track;

import java.util.Map;

/**
 * Builder fills one record in place, and build returns that same instance each time rather than a
 * copy.
 */
public class TLogInfo {
    public String position;
    public int level;
    public String errorMsg;
    public Map<String, String> params;
    public String detail;

    public static class Builder {
        private final TLogInfo info = new TLogInfo();

        public Builder position(String position) {
            info.position = position;
            return this;
        }

        public Builder level(int level) {
            info.level = level;
            return this;
        }

        public Builder errorMsg(String errorMsg) {
            info.errorMsg = errorMsg;
            return this;
        }

        public Builder params(Map<String, String> params) {
            info.params = params;
            return this;
        }

        public Builder detail(String detail) {
            info.detail = detail;
            return this;
        }

        public TLogInfo build() {
            return info;
        }
    }
}

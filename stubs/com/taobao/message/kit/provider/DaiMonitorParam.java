// Stand-in for the messaging SDK (com.taobao.message.kit.provider): one probe report for the on-device analysis monitor, built field by field.
package com.taobao.message.kit.provider;

import java.util.Map;

public class DaiMonitorParam {
    public String module;
    public String point;
    public String semantics;
    public String errorCode;
    public Map<String, Object> extInfo;

    public static class Builder {
        private final DaiMonitorParam param = new DaiMonitorParam();

        public Builder() {
        }

        public Builder(String module, String point, String semantics, String errorCode) {
            param.module = module;
            param.point = point;
            param.semantics = semantics;
            param.errorCode = errorCode;
        }

        public Builder extInfo(Map<String, Object> extInfo) {
            param.extInfo = extInfo;
            return this;
        }

        public DaiMonitorParam build() {
            return param;
        }
    }
}

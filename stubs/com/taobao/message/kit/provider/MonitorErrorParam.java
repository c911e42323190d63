// Stand-in for the messaging SDK (com.taobao.message.kit.provider): one error report for the monitor, built field by field.
package com.taobao.message.kit.provider;

import java.util.Map;

public class MonitorErrorParam {
    public String module;
    public String errorMsg;
    public String point;
    public String errorCode;
    public String userId;
    public Map<String, Object> extInfo;

    public static class Builder {
        private final MonitorErrorParam param = new MonitorErrorParam();

        public Builder() {
        }

        public Builder(String module, String errorMsg, String point, String errorCode) {
            param.module = module;
            param.errorMsg = errorMsg;
            param.point = point;
            param.errorCode = errorCode;
        }

        public Builder userId(String userId) {
            param.userId = userId;
            return this;
        }

        public Builder extInfo(Map<String, Object> extInfo) {
            param.extInfo = extInfo;
            return this;
        }

        public MonitorErrorParam build() {
            return param;
        }
    }
}

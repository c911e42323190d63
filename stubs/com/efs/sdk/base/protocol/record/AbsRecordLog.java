// Stand-in for the EFS log SDK (com.efs.sdk.base): a log record of one type, holding its fields in a map.
package com.efs.sdk.base.protocol.record;

import com.efs.sdk.base.protocol.ILogProtocol;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsRecordLog implements ILogProtocol {
    protected final String logType;
    protected final Map<String, Object> dataMap = new HashMap<>();

    protected AbsRecordLog(String logType) {
        this.logType = logType;
        dataMap.put("type", logType);
    }

    @Override
    public String getLogType() {
        return logType;
    }

    public abstract void putParam(String type, String key, Object value);

    /** Puts each entry as a business parameter. */
    public void putParams(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                putParam("biz_param", entry.getKey(), entry.getValue());
            }
        }
    }
}

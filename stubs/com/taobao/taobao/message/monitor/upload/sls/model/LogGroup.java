// Stand-in for the log service SDK (com.taobao.taobao.message.monitor.upload.sls.model): the logs posted in one request.
package com.taobao.taobao.message.monitor.upload.sls.model;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final List<Log> logs = new ArrayList<Log>();

    public void putLog(Log log) {
        logs.add(log);
    }

    public List<Log> getLogs() {
        return logs;
    }

    /** The group as the JSON body of a post: {"__logs__": [contents, ...]}. */
    public String toJsonString() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Log log : logs) {
            list.add(log.getContent());
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("__logs__", list);
        return JSON.toJSONString(body);
    }
}

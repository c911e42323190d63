// Stand-in for the log service SDK (com.taobao.taobao.message.monitor.upload.sls.model): one log, a set of key/value contents.
package com.taobao.taobao.message.monitor.upload.sls.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<String, String>();

    public void putContent(String key, String value) {
        contents.put(key, value == null ? "" : value);
    }

    public void putContents(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            putContent(e.getKey(), e.getValue());
        }
    }

    public Map<String, String> getContent() {
        return contents;
    }
}

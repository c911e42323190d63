// Stand-in for the messaging SDK (com.taobao.message.kit.provider.linkmonitor.moudle): a trace's counters and dimensions, kept as given.
package com.taobao.message.kit.provider.linkmonitor.moudle;

import java.util.HashMap;
import java.util.Map;

public class CountInfo {
    private final Map<String, Long> countMap = new HashMap<>();
    private final Map<String, String> dimensMap = new HashMap<>();

    private long time;
    private String name;

    public CountInfo() {
    }

    public CountInfo(long time, String name) {
        this.time = time;
        this.name = name;
    }

    public Map<String, Long> getCountMap() {
        return countMap;
    }

    public Map<String, String> getDimensMap() {
        return dimensMap;
    }
}

/*
 * Holds one resource load record and renders it as readable text: callers fill the public fields,
 * the getters derive cache-hit, duration and size text from them, and toString joins everything
 * into blocks separated by blank lines.
 */
package mivevan.android.h5inspector.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import mivevan.android.common.utils.StringUtils;

import java.util.Map;

public class AtsResource {

    public String url;

    public boolean success;

    public int statusCode;

    public String fcacheInfo;

    public int cacheState; // 1: 命中

    public long dataSize;
    public long startTime;
    public long endTime;
    public Map<String, String> requestHeaders;
    public Map<String, String> responseHeaders;

    public boolean isCacheHit() {
        return cacheState == 1;// 只有 1 表示命中，其他状态都按未命中展示
    }

    /**
     * @return 加载耗时 单位ms
     */
    public long getLoadDuration() {
        // Both times are set from outside. For example, startTime 1000 and endTime 1250 give 250
        // ms. If endTime is left at its default 0, the result is negative.
        return endTime - startTime;
    }

    public String getFormattedDataSize() {
        return StringUtils.formatSize(dataSize);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("\n\n");
        sb.append("命中缓存: ").append(isCacheHit()).append("\n\n");
        sb.append("数据大小: ").append(StringUtils.formatSize(dataSize)).append("\n\n");
        sb.append("加载耗时: ").append(getLoadDuration()).append("ms\n\n");
        // The fcache section appears only when the load was a cache hit and fcacheInfo is neither
        // null nor empty. A miss never prints it, even if info is present.
        if(isCacheHit() && !TextUtils.isEmpty(fcacheInfo)) {
            sb.append("fcache info: ").append("\n")
                    .append(fcacheInfo).append("\n\n");
        }
        sb.append("statusCode: ").append(statusCode).append("\n\n");
        // Both header maps are serialized to JSON text by fastjson, with each map placed under its
        // own label.
        sb.append("requestHeader: ").append("\n").append(JSON.toJSONString(requestHeaders)).append("\n\n");
        sb.append("responseHeader: ").append("\n").append(JSON.toJSONString(responseHeaders)).append("\n\n");
        return sb.toString();
    }
}

// Stand-in for the messaging SDK's monitor log model (com.taobao.taobao.message.monitor.model): drags the full-link logs of one user and type in a time range.
package com.taobao.taobao.message.monitor.model;

public class FullLinkDragParam implements IDragParam {
    private final int typeId;
    private final String userId;
    private final String traceType;
    private final long startTime;
    private final long endTime;

    public FullLinkDragParam(int typeId, String userId, String traceType, long startTime, long endTime) {
        this.typeId = typeId;
        this.userId = userId;
        this.traceType = traceType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUserId() {
        return userId;
    }

    /** Null drags every trace type. */
    public String getTraceType() {
        return traceType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}

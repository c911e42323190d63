package com.taobao.trip.messagecenter.list.model;

import java.io.Serializable;

/**
 * Where the list of one biz type of system messages stands: the time point and the last message
 * id the next query starts from.
 */
public class BizTypeStatusDO implements Serializable {
    private final String bizType;
    private final long timePoint;
    private final long lastMessageId;

    public BizTypeStatusDO(String bizType, long timePoint, long lastMessageId) {
        this.bizType = bizType;
        this.timePoint = timePoint;
        this.lastMessageId = lastMessageId;
    }

    public String getBizType() {
        return bizType;
    }

    public long getTimePoint() {
        return timePoint;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }
}

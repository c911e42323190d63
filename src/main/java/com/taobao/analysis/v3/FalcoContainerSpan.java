package com.taobao.analysis.v3;

/**
 * Extends FalcoSpan with container-prefixed setters for start time, end time, duration, retry
 * count and result code, all taking boxed Long values.
 */
public interface FalcoContainerSpan extends FalcoSpan {

    void setContainerStartTime(Long startTime);

    void setContainerEndTime(Long endTime);

    void setContainerDuration(Long duration);

    void setContainerRetryCount(Long retryCount);

    void setContainerResultCode(Long resultCode);

}

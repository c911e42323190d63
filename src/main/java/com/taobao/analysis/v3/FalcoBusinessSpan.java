package com.taobao.analysis.v3;

/**
 * Extends FalcoSpan with setters for start time, end time, duration, retry count and result code,
 * each taking a boxed Long.
 */
public interface FalcoBusinessSpan extends FalcoSpan {

    void setStartTime(Long startTime);

    void setEndTime(Long endTime);

    void setDuration(Long duration);

    void setRetryCount(Long retryCount);

    void setResultCode(Long resultCode);

}

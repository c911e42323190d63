/*
 * Contract for executors that report the mean wait between submitting a task and starting it.
 */
package com.kwad.sdk.core.threads.timed;

public interface TaskTimingStats {

    /**
     * 计入平均值的等待时长上限（不含），单位ms
     */
    int MIN_AVERAGE_TIME = 1000 * 60 * 30;

    long getAverageTime();

}

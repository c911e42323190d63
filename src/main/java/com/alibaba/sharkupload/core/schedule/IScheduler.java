/*
 * Declares a memberless interface in the schedule package.
 */
package com.alibaba.sharkupload.core.schedule;

public interface IScheduler {
}

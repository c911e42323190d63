/*
 * Declares an abstract class in the retry package that has no members.
 */
package com.alibaba.sharkupload.core.retry;

public abstract class AbRetryPolicy {
}

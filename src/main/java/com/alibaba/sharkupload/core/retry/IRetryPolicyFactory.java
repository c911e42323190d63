/*
 * Declares an interface in the retry package with no methods.
 */
package com.alibaba.sharkupload.core.retry;

public interface IRetryPolicyFactory {
}

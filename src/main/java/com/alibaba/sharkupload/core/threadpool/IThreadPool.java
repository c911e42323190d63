/*
 * Declares an interface with no methods in the thread pool package.
 */
package com.alibaba.sharkupload.core.threadpool;

public interface  IThreadPool {
}

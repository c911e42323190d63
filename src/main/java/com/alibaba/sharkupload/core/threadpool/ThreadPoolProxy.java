/*
 * Eager private singleton implementing IThreadPool, an interface that declares no methods.
 */
package com.alibaba.sharkupload.core.threadpool;

public class ThreadPoolProxy implements IThreadPool {

    private static ThreadPoolProxy instance = new ThreadPoolProxy();

    private ThreadPoolProxy() {

    }


}

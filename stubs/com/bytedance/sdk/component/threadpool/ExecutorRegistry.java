// Stand-in for com.bytedance.sdk.component.threadpool.ExecutorRegistry of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.threadpool;

public class ExecutorRegistry {
    public static final com.bytedance.sdk.component.thread.ExecutorRegistry INSTANCE = com.bytedance.sdk.component.thread.ExecutorRegistry.INSTANCE;
}

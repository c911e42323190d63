/*
 * Supplies threads to a pool by passing each request to the JDK's default thread factory.
 */
package com.anythink.core.common.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程工厂，使用系统默认线程工厂创建线程
 */
public final class DefaultThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        return Executors.defaultThreadFactory().newThread(r);
    }
}

/*
 * ThreadFactory that gives every thread it makes the same name and daemon flag, both fixed at
 * construction; names are not numbered, so all its threads share one name.
 */
package app.util;

import com.anythink.core.common.m.b.a.c_2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = this.threadName;
        boolean isDaemon = this.daemon;
        byte[] bytes = c_2.a;
        Thread thread = new Thread(runnable, name);
        // Set before returning, because setDaemon throws once a thread has started.
        thread.setDaemon(isDaemon);
        return thread;
    }
}

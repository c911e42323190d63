/*
 * Shared factory that names every thread it creates "tinct-thread", making them easy to spot in
 * thread dumps; it does not start the threads.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class TinctThreadFactory implements ThreadFactory
{
    public static final TinctThreadFactory INSTANCE;
    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "tinct-thread");
    }
    
    static {
        INSTANCE = new TinctThreadFactory();
    }
    
    private TinctThreadFactory() {
    }
}

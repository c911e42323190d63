/*
 * Thread factory with two shared instances that differ only in the name given to each new thread.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    
    public static final NamedThreadFactory2 LOG_THREAD_FACTORY = new NamedThreadFactory2(0);
    
    public static final NamedThreadFactory2 WRITE_THREAD_FACTORY = new NamedThreadFactory2(1);
    
    /**
     * 0 names threads "tlog-thread"; any other value names them "tlog-write-thread".
     */
    public final int variant;

    @Override
    public Thread newThread(Runnable runnable) {
        switch (this.variant) {
            case 0:
                // Every thread from one instance gets the same name; daemon status and priority
                // come from the calling thread, as Thread's constructor sets them.
                return new Thread(runnable, "tlog-thread");
            default:
                return new Thread(runnable, "tlog-write-thread");
        }
    }

    public NamedThreadFactory2(int variant) {
        this.variant = variant;
    }
}

/*
 * Wraps seven no-argument static Platform calls as shared Callable instances, so each can be
 * submitted to an executor and run later. The kind fixed at construction picks which call runs
 * each time call is invoked.
 */
package app.util;

import com.alipay.birdnest.platform.Platform;

import java.util.concurrent.Callable;

public final class PlatformCallable implements Callable
{
    public static final PlatformCallable CALL_0;
    public static final PlatformCallable CALL_1;
    public static final PlatformCallable CALL_2;
    public static final PlatformCallable CALL_3;
    public static final PlatformCallable CALL_4;
    public static final PlatformCallable CALL_5;
    public static final PlatformCallable CALL_6;
    public final int kind;
    
    @Override
    public final Object call() {
        // Kinds 0 to 5 each map to their own method; kind 6 and any other value, including values
        // passed to the public constructor, fall to the default branch.
        switch (this.kind) {
            default: {
                return Platform.f();
            }
            case 5: {
                return Platform.d();
            }
            case 4: {
                return Platform.e();
            }
            case 3: {
                return Platform.b();
            }
            case 2: {
                return Platform.g();
            }
            case 1: {
                return Platform.a();
            }
            case 0: {
                return Platform.c();
            }
        }
    }
    
    static {
        // Shared instances for kinds 0 through 6, reusable instead of allocating new ones.
        CALL_0 = new PlatformCallable(0);
        CALL_1 = new PlatformCallable(1);
        CALL_2 = new PlatformCallable(2);
        CALL_3 = new PlatformCallable(3);
        CALL_4 = new PlatformCallable(4);
        CALL_5 = new PlatformCallable(5);
        CALL_6 = new PlatformCallable(6);
    }
    
    public PlatformCallable(final int kind) {
        this.kind = kind;
    }
}

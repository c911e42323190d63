// Stand-in for the EFS log SDK (com.efs.sdk.base): unique message ids.
package com.efs.sdk.base.core.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private IdGenerator() {
    }

    public static int nextId() {
        return NEXT.getAndIncrement();
    }
}

package com.anythink.dlopt.common.download.executor;

import com.anythink.core.common.thread.d;

final class b$1 extends d {
    @Override
    public final void a() {
        try {
            Thread.sleep(0L);
        } catch (InterruptedException ignored) {
        }
        throw null;
    }
}

package com.anythink.dlopt.common.download;

/**
 * Extends the core class d and overrides its single a() method.
 */
final class NamedTaskRunnable extends com.anythink.core.common.u.b.d {

    @Override
    public final void a() {
        throw null;
    }
}

package com.zenvelix.xpush.channel;

/**
 * One vendor push channel: whether this device supports it, and registering with it.
 */
public interface Register {
    void register();

    boolean support();
}

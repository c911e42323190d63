/*
 * Task that, when run, asks its AdLoader to call invokeAdVideoCache and does nothing else.
 */
package com.bytedance.msdk.core.throttle;

class InitRunnable implements Runnable {
    final AdLoader owner;

    InitRunnable(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.invokeAdVideoCache();
    }
}

/*
 * Task that only calls the AdLoader's invokeAdVideoCache when run, with no checks of its own.
 */
package com.bytedance.msdk.core.throttle;

class StartRunnable implements Runnable {
    final AdLoader owner;

    StartRunnable(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.invokeAdVideoCache();
    }
}

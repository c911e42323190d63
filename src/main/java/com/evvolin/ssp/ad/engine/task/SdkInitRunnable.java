/*
 * Runnable posted by BaseSdk's constructor that, when run, passes the owner's context to
 * ContextReleaser.release.
 */
package com.evvolin.ssp.ad.engine.task;

import com.evvolin.ssp.ad.device.info.ContextReleaser;

class SdkInitRunnable implements Runnable {
    final BaseSdk owner;

    SdkInitRunnable(BaseSdk sdk) {
        this.owner = sdk;
    }

    @Override
    public void run() {
        ContextReleaser.release(owner.context);
    }
}

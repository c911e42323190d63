/*
 * Carries an AdError to an AdLoader so that its onLoadFailed runs on whatever thread or queue
 * executes this task.
 */
package com.bytedance.msdk.core.throttle;

import com.bytedance.msdk.api.AdError;

class ErrorRunnable implements Runnable {
    final AdLoader owner;
    final AdError error;

    ErrorRunnable(AdLoader owner, AdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.onLoadFailed(error);
    }
}

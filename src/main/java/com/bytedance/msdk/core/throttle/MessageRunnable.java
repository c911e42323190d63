/*
 * Task that hands its stored message string to the AdLoader's handleMessage when run.
 */
package com.bytedance.msdk.core.throttle;

class MessageRunnable implements Runnable {
    final AdLoader owner;
    final String message;

    MessageRunnable(AdLoader owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.handleMessage(message);
    }
}

/*
 * Task that passes a load result to the AdLoader's listener, using the stored flag with 0 and null
 * as the other arguments.
 */
package com.bytedance.msdk.core.throttle;

import com.bytedance.msdk.core.ad.load.listener.AdLoadListener;

class NotifyRunnable implements Runnable {
    final AdLoader owner;
    final boolean flag;

    NotifyRunnable(AdLoader owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The listener is read once into a local variable, so the null check and the call use the
        // same reference.
        AdLoadListener listener = owner.loadListener;
        if (listener != null) {
            listener.onLoadResult(owner.slotInfo, flag, 0, null);
        }
    }
}

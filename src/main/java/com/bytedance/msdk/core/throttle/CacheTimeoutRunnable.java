/*
 * Runs when the cache timeout fires for an AdLoader. If the ad has loaded and no timeout has been
 * signalled yet, it marks the timeout as signalled and logs when the ad type is 7 or 8. Unless the
 * loader is destroyed, it then calls onCacheTimeout and posts invokeAdVideoCache through
 * ThreadUtils2.
 */
package com.bytedance.msdk.core.throttle;

import com.bytedance.msdk.base.util.LogTagHelper;
import com.bytedance.msdk.base.util.Logger;
import com.bytedance.msdk.base.util.ThreadUtils2;
import com.bytedance.msdk.core.SdkSettings;

class CacheTimeoutRunnable implements Runnable {
    final AdLoader owner;

    CacheTimeoutRunnable(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loaded.get() && !owner.cacheTimeoutNotified.get()) {
            // The flag is set before the destroyed check, so a later run of this task does nothing
            // even if the loader was destroyed this time.
            owner.cacheTimeoutNotified.set(true);
            if (owner.adInfo != null && (owner.adInfo.getAdType() == 7 || owner.adInfo.getAdType() == 8)) {
                Logger.log("TTMediationSDK", LogTagHelper.getPrefix(owner.slotInfo) + "m-sdk----设置 cacheTimeout 已到时间【" + SdkSettings.getInstance().getCacheTimeout(owner.getAdUnitId(), owner.adInfo.getAdStyle()) + "】，给外部invokeAdVideoCache ...");
            }
            if (owner.isDestroyed()) return;
            owner.onCacheTimeout();
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    owner.invokeAdVideoCache();
                }
            });
        }
    }
}

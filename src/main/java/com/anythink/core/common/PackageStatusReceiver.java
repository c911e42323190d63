/*
 * Listens for a broadcast that carries a status code and a package name, finds the tracked ad
 * whose getTextH matches that package, and reports the status through StatusReporter. Matching
 * checks the tracker's currentAd first and then scans adList. A status of 4 also calls the
 * tracker's handleCompleted before the report is sent.
 */
package com.anythink.core.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.common.cache2.StatusReporter;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.util.StringDecoder;

import java.util.Iterator;

/**
 * 根据广播中的包名匹配广告并上报状态
 */
final class PackageStatusReceiver extends BroadcastReceiver {
    final AdPackageTracker outer;
    PackageStatusReceiver(AdPackageTracker tracker) {
        super();
        this.outer = tracker;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Goes on only when the action differs from two decoded strings and equals a third.
        if (!TextUtils.isEmpty(action)
                && !action.equals(StringDecoder.decode(""))
                && !action.equals(StringDecoder.decode(""))
                && action.equals(StringDecoder.decode(""))) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // A code of -1 marks a missing code; such broadcasts, and those without a package
            // name, are ignored.
            int code = bundle.getInt("code", -1);
            String pkgName = bundle.getString("packageName", "");
            if (code != -1 && !TextUtils.isEmpty(pkgName)) {

                BaseAdInfo adInfo = null;
                if (this.outer.currentAd != null && TextUtils.equals(this.outer.currentAd.getTextH(), pkgName)) {
                    adInfo = this.outer.currentAd;
                } else if (this.outer.adList != null && this.outer.adList.size() > 0) {
                    Iterator iterator = this.outer.adList.iterator();

                    // Skips null entries; if the list runs out with no match, the method returns
                    // without reporting.
                    while (true) {
                        BaseAdInfo info;
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            info = (BaseAdInfo) iterator.next();
                        } while (info == null);
                        if (TextUtils.equals(info.getTextH(), pkgName)) {
                            adInfo = info;
                            break;
                        }
                    }
                }
                // Reached with null when currentAd does not match and adList is null or empty.
                if (adInfo == null) {
                    return;
                }
                if (code == 4) {
                    this.outer.handleCompleted(adInfo);
                }

                // Reports the ad's own package name rather than the broadcast's pkgName, together
                // with its getImageUrlA, getExtraB and getExtraC values.
                StatusReporter.reportStatus(adInfo.getPackageName(), adInfo.getImageUrlA(), "", code, "", 0L, 0L, adInfo.getExtraB(), adInfo.getExtraC());
            }
        }
    }
}

/*
 * Samples once per run whether the SDK is enabled and reschedules itself one second later until
 * the shared ClickReporter holds five samples. It then sends a single click-check event with the
 * URL scheme, the click type, all samples and the current SDK readiness.
 */
package com.anythink.basead.click2;

import android.net.Uri;
import android.text.TextUtils;

import com.anythink.basead.AdSdkInitializer;
import com.anythink.core.common.cache2.EventReporter;
import com.anythink.core.common.thread.ThreadManager;

final class ReportRetryTask implements Runnable {
    final ClickReporter reporter;

    ReportRetryTask(ClickReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.checks.add(AdSdkInitializer.getInstance().isSdkEnabled());
        // 如果未能凑够 5 组数据，继续延时
        if (reporter.checks.size() < 5) {
            // Each retry is a new task over the same reporter, so samples build up across runs.
            // The first run plus four delayed runs gives five.
            ThreadManager.getInstance().executeDelayed(new ReportRetryTask(reporter), 1000L, 2);
            return;
        }

        // 凑够 5 组数据
        String scheme = "";
        if (!TextUtils.isEmpty(reporter.url)) {
            try {
                // A parse failure leaves the scheme empty rather than stopping the report.
                scheme = Uri.parse(reporter.url).getScheme();
            } catch (Throwable t) {
                scheme = "";
            }
        }

        // -1 is sent as the click type when no config is attached.
        int type = -1;
        if (reporter.config != null) {
            type = reporter.config.clickType;
        }
        EventReporter.reportClickCheck(reporter.offer, reporter.requestInfo,
                reporter.url, scheme,
                reporter.checks, type, AdSdkInitializer.getInstance().isReady());
    }
}

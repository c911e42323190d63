/*
 * Reports each stage of a payment to two places: a user-tracking hit and a performance alarm.
 * ICashierAlarmMonitor supplies five callbacks: start, success, failure, unknown and cancel. Each
 * callback first calls trackPayment with its own event name, then calls the inherited report
 * method with a "finish-task" AlarmArg. For that alarm, failure and unknown both report "failure",
 * cancel reports "cancel", start reports "commit" and success reports "success".
 */
package com.alibaba.android.utils;

import android.text.TextUtils;

import com.alibaba.android.halo.monitor.AlarmMonitor;
import com.alibaba.android.halo.monitor.bean.AlarmArg;
import com.alibaba.android.pay.ICashierAlarmMonitor;
import com.alibaba.android.pay.PayRequest;
import com.alibaba.android.pay.PayResultInfo;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

public class CashierAlarmMonitor extends AlarmMonitor implements ICashierAlarmMonitor {
    @Override
    public void onPayFailure(PayRequest request, PayResultInfo resultInfo) {
        // resultInfo must be non-null, because its status and result string are read directly;
        // every callback except onPayStart relies on this.
        trackPayment("payment_failure", request, resultInfo.resultStatus);
        this.report("performance", AlarmArg.build("finish-task", "", "failure", resultInfo.resultString));
    }

    @Override
    public void onPaySuccess(PayRequest request, PayResultInfo resultInfo) {
        trackPayment("payment_success", request, resultInfo.resultStatus);
        this.report("performance", AlarmArg.build("finish-task", "", "success", ""));
    }

    @Override
    public void onPayUnknown(PayRequest request, PayResultInfo resultInfo) {
        trackPayment("payment_unknown", request, resultInfo.resultStatus);
        this.report("performance", AlarmArg.build("finish-task", "", "failure", resultInfo.resultString));
    }

    @Override
    public void onPayCancel(PayRequest request, PayResultInfo resultInfo) {
        trackPayment("payment_cancel", request, resultInfo.resultStatus);
        this.report("performance", AlarmArg.build("finish-task", "", "cancel", resultInfo.resultString));
    }

    @Override
    public void onPayStart(PayRequest request) {
        // No result exists yet at start, so null is passed and the hit carries no "code" argument.
        trackPayment("payment_start", request, null);
        this.report("performance", AlarmArg.build("finish-task", "", "commit", ""));
    }

    /**
     * Builds a custom hit on page "cp_rear_cashier" with event id 2101 and the given event name.
     * The request's next action and user-track params are passed positionally, along with an args
     * map. The hit is sent through the default UT tracker.
     */
    public void trackPayment(String name, PayRequest request, String resultStatus) {
        HashMap<String, String> args = new HashMap<>();
        // An empty or null status is left out, so the args map may be empty, as it always is at
        // payment start.
        if (!TextUtils.isEmpty(resultStatus)) {
            args.put("code", resultStatus);
        }
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder("cp_rear_cashier", 2101, name,
                request.getNextAction(), request.getUserTrackParams(), args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}

// Stand-in for the payment (Alipay cashier) channel, which this build does not have: every payment answers unpaid.
package mivevan.android.minipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.pay.PayResultInfo;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

/**
 * Pays an order through the cashier. No payment SDK is bundled, so pay reports failure (unpaid)
 * at once, and no payment is ever left waiting for a cashier page's result.
 */
public class ZenvelixCpPay {
    private static final ZenvelixCpPay INSTANCE = new ZenvelixCpPay();
    /** Alipay's code for a payment that could not be made. */
    static final String RESULT_UNPAID = "4000";

    public enum PayType {
        SUCCESS, FAILURE, ABORT, REDIRECT
    }

    /** The third-party payment apps the cashier can hand a payment to: channel name, then package. */
    private static final String[][] THIRD_PAY_APPS = {
            {"alipay", "com.eg.android.AlipayGphone"},
            {"weixin", "com.tencent.mm"},
            {"unionpay", "com.unionpay"},
    };

    /** The result string of the last cashier result reported through {@link #o}, or null. */
    private static volatile String lastResult;

    public interface OnPayListener {
        void onPayFailed(String resultStatus, String memo, String result);

        void onPaySuccess(String resultStatus, String memo, String result);
    }

    public static ZenvelixCpPay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, JSONObject payParams, OnPayListener listener) {
        if (listener != null) {
            listener.onPayFailed(RESULT_UNPAID, "payment is not available", null);
        }
    }

    /** The name some callers use for pay. */
    public void l(Activity activity, JSONObject payParams, OnPayListener listener) {
        pay(activity, payParams, listener);
    }

    /** The name some callers use for getInstance. */
    public static ZenvelixCpPay h() {
        return getInstance();
    }

    /**
     * The package names of the apps installed on the device, comma separated, for the cashier to
     * offer the payment apps that are there; system apps are left out when asked.
     */
    public static String getInstalledApps(Context context, boolean excludeSystemApps) {
        StringBuilder names = new StringBuilder();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (excludeSystemApps && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(info.packageName);
        }
        return names.toString();
    }

    /** A cashier page's result; with no payment waiting it is only logged. */
    public static void notifyPayResult(PayType type, JSONObject result) {
        UniApi.getLogger().w("ZenvelixCpPay", "no payment waiting for result " + type);
    }

    /** A native cashier page's outcome: kept as the last result and logged, since no payment waits for it. */
    public static void o(PayType type, PayResultInfo info) {
        lastResult = info == null ? null : info.resultString;
        UniApi.getLogger().w("ZenvelixCpPay", "no payment waiting for cashier result " + type);
    }

    /** The result string of the last cashier outcome, or null when none came. */
    public static String getResult(Context context) {
        return lastResult;
    }

    /** The installed apps the cashier is told about (system apps left out). */
    public static String f(Context context) {
        return getInstalledApps(context, true);
    }

    /** The third-party payment channels whose app is installed, comma separated. */
    public static String j(Context context) {
        StringBuilder channels = new StringBuilder();
        for (String[] app : THIRD_PAY_APPS) {
            try {
                context.getPackageManager().getPackageInfo(app[1], 0);
            } catch (Exception notInstalled) {
                continue;
            }
            if (channels.length() > 0) {
                channels.append(',');
            }
            channels.append(app[0]);
        }
        return channels.toString();
    }
}

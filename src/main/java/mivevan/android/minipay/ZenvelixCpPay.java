// Stand-in for the payment (Alipay cashier) channel, which this build does not have: every payment answers unpaid.
package mivevan.android.minipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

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
        SUCCESS, FAILURE
    }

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
}

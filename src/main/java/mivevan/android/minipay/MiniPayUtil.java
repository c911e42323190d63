/*
 * Builds request strings for a payment authorization flow. One method produces an HTTPS
 * authorization URL that carries a random state value. The other two produce key="value" parameter
 * strings joined by "&" for order and trade requests. The methods share no state and can be called
 * in any order.
 */
package mivevan.android.minipay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.util.UUID;

/**
 * MiniPay Helper.
 */
public class MiniPayUtil {

    /**
     * The builder percent-encodes the three query values: target becomes auth_type, appId becomes
     * app_id and reason becomes scope.
     */
    static String buildAuthUrl(String target, String appId, String reason) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("authweb.alipay.com");
        builder.appendPath("auth");

        builder.appendQueryParameter("auth_type", target);
        builder.appendQueryParameter("app_id", appId);
        builder.appendQueryParameter("scope", reason);

        String ret = builder.build().toString();

        // The state pair is added after build(), so the builder does not encode it. A hyphen-free
        // UUID is 32 ASCII characters, and Base64 turns those 32 bytes into 44 characters ending
        // in one '='.
        ret += "&state=" +
                Base64.encodeToString(UUID.randomUUID().toString().replaceAll("-", "").getBytes(), Base64.DEFAULT);

        return ret;
    }

    /**
     * The order part of a cashier request: the business serial number, the seller when known,
     * and the app's partner and id, as key="value" pairs joined by "&" (no trailing "&", callers
     * append their own "&..." pairs).
     */
    public static String buildOrderInfo(Context context, String bizSerialNo, String sellerId) {
        // Values go inside the quotes exactly as given, with no escaping.
        StringBuilder builder = new StringBuilder();
        builder.append("biz_serial_no=\"").append(bizSerialNo).append("\"&");
        // A null sellerId leaves the seller_id pair out entirely.
        if (sellerId != null) {
            builder.append("seller_id=\"").append(sellerId).append("\"&");
        }
        builder.append("partner=\"PARTNER_TAOBAO_ORDER\"&");
        builder.append("app_name=\"tb\"&");
        // This last pair has no trailing "&", so callers can append "&key=value" directly.
        builder.append("app_id=\"YOUR_APP_ID\"");
        return builder.toString();
    }

    /**
     * If the package lookup fails, the error is logged and version stays null, so appenv ends with
     * "version=null". A null trade_no drops its pair, but extern_token is always written, even as
     * "null".
     */
    public static String buildTradeParams(Context context, String extern_token, String trade_no) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Throwable ex) {
            Log.w("MiniPay",ex);
        }
        StringBuilder builder = new StringBuilder();
        if (trade_no != null) {
            builder.append("trade_no=\"" + trade_no + "\"&");
        }
        builder.append("extern_token=\"" + extern_token + "\"&");
        builder.append("partner=\"PARTNER_TAOBAO_ORDER\"&");
        builder.append("app_name=\"tb\"&");
        builder.append("app_id=\"YOUR_APP_ID\"&");
        // Inside appenv the fields are separated by '^' instead of '&'. The result reads, for
        // example, appenv="appid=YOUR_APP_ID^system=android^version=2.1".
        builder.append("appenv=\"");
        StringBuilder env = new StringBuilder();
        env.append("appid=YOUR_APP_ID^");
        env.append("system=android^");
        env.append("version="+version);
        builder.append(env.toString());
        builder.append("\"");
        return builder.toString();
    }

}

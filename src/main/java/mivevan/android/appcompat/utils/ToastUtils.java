package mivevan.android.appcompat.utils;

import android.content.Context;

/**
 * Toasts that show even when the app may not post notifications: the common widget ToastUtils
 * draws them in the app's own window. canUseSystemToast tells whether the system Toast works.
 */
public class ToastUtils {

    public static com.taobao.trip.common.app.widget.ToastUtils makeText(Context context, String text, int duration) {
        return com.taobao.trip.common.app.widget.ToastUtils.makeText(context, text, duration);
    }

    public static com.taobao.trip.common.app.widget.ToastUtils g(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public static com.taobao.trip.common.app.widget.ToastUtils makeTextToast(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public static com.taobao.trip.common.app.widget.ToastUtils makeToast(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    /** flag 0 shows the success icon, 1 the failure icon, anything else none. */
    public static com.taobao.trip.common.app.widget.ToastUtils makeIconToast(Context context, int flag, String message, String subMessage, int duration) {
        return com.taobao.trip.common.app.widget.ToastUtils.makeText(context, flag, message, subMessage, duration);
    }

    /** The system Toast shows only while the app may post notifications. */
    public static boolean canUseSystemToast(Context context) {
        return com.taobao.trip.common.app.widget.ToastUtils.isNotificationEnabled(context);
    }

    public static boolean useSystemToast(Context context) {
        return canUseSystemToast(context);
    }
}

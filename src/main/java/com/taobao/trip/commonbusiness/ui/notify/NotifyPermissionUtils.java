/*
 * Checks whether the app may post notifications and, when it may not, guides the user from an
 * Activity to the system notification settings; it also reports the navigation bar height. The
 * guide methods show either a NotifyLayer or a two-button dialog, and both set the shared static
 * isOpened flag, which isNotifyGuideOpened returns so callers can avoid showing the guide twice.
 * The dialog's positive button saves the business type in the "notify" preferences and then calls
 * startNotificationSettingPage. If that settings screen cannot be started, it falls back to
 * startSettingsPage. Each static method first asks InstrumentAPI whether $surgeonFlag supports its
 * string id; if so, it forwards its arguments to surgeon$dispatch and returns that result without
 * running its own body.
 */
package com.taobao.trip.commonbusiness.ui.notify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import app.util.ActionIntentFactory;

public class NotifyPermissionUtils {
    /**
     * Preference key in the "notify" file; the dialog's positive button stores true under it, and
     * NOTIFY_TYPE holds the chosen BizType's mType.
     */
    public static String NOTIFY_SIGN = "notify_sign";
    public static String NOTIFY_TYPE = "notify_type";

    /**
     * Raised by both guide methods and the dialog, and never set back to false here, so once any
     * guide has been shown it stays true while the class stays loaded.
     */
    private static boolean isOpened;

    private NotifyPermissionUtils() {
    }

    /**
     * Each constant pairs an index with a type string equal to its own name; this class reads only
     * mType, passing it to NotifyLayer and sending it as the bizType tracking parameter.
     */
    public static enum BizType {
        /**
         * 机票
         */
        FLIGHT(0, "FLIGHT"),
        /**
         * 酒店
         */
        HOTEL(1, "HOTEL"),
        /**
         * 火车
         */
        TRAIN(2, "TRAIN"),
        /**
         * 汽车
         */
        BUS(3, "BUS"),
        /**
         * 门票
         */
        TICKET(4, "TICKET"),
        /**
         * 目的地详情
         */
        DESTINATION(5, "DESTINATION"),
        /**
         * 旅行
         */
        JOURNEY(6, "JOURNEY"),
        /**
         * 度假
         */
        VACATION(7, "VACATION"),
        /**
         * 其它
         */
        OTHER(8, "OTHER");
        private int mIdx;
        private String mType;

        BizType(int idx, String type) {
            this.mIdx = idx;
            this.mType = type;
        }

    }

    /**
     * Read at the start of every method together with that method's string id; when
     * InstrumentAPI.support accepts the pair, the rest of the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns 0 when hasNavigationBar finds no height difference; otherwise it looks up the
     * framework dimen "navigation_bar_height" and converts it to pixels, so a 48dp value at
     * density 3.0 gives 144.
     */
    public static int getNavigationBarHeight(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{activity});
        }
        if (!hasNavigationBar(activity))
            return 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static boolean hasNavigationBar(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{activity});
        }
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        // getSize gives the usable area and getRealSize the whole screen; for example, a real
        // height of 2340 against a usable 2214 means true. Only heights are compared, so a bar
        // that takes width instead of height yields false.
        return realDisplaySize.y != displaySize.y;
    }

    /**
     * 是否已经设置了系统通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{context});
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();

    }

    /**
     * check是否已经打开过通知弹窗，防止重复弹起，与是否已经显示通知权限相对
     */
    public static boolean isNotifyGuideOpened() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        // Reports only whether a guide was shown in this process, not whether the permission is
        // now granted.
        return isOpened;
    }

    // 引导开启通知权限页面
    public static void openNotifyGuide(final Activity activity, String title, String subTitle, BizType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{activity, title, subTitle, type});
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            NotifyLayer notifyLayer = new NotifyLayer(activity, title, subTitle, type.mType);
            notifyLayer.showUp();
            isOpened = true;
        } catch (Exception e) {
            UniApi.getLogger().e("openNotify", e);
        }
    }

    // 引导开启通知权限页面
    public static void openNotifyGuide(final Activity activity, BizType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{activity, type});
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            NotifyLayer notifyLayer = new NotifyLayer(activity, type.mType);
            notifyLayer.showUp();
            isOpened = true;
        } catch (Exception e) {
            UniApi.getLogger().e("openNotify", e);
        }

    }

    /**
     * biz must be non-null, because its mType is read for tracking outside the try. Empty title,
     * posText and negaText fall back to built-in Chinese texts, and text is passed as given.
     */
    public static void openNotifyDialog(Activity activity, String title, String text,
                                        String posText, String negaText, BizType biz, boolean cancelable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{activity, title, text, posText, negaText, biz, cancelable});
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Set, and the Notify_Guide event sent, before the dialog is built, so both happen even if
        // showing the dialog fails in the try below.
        isOpened = true;

        final BizType bizType = biz;
        // 消息通知弹窗
        UniApi.getTracker().trackCommitEvent("Notify_Guide",
                null,
                TrackConvertUtils.queryToEncodedMap("bizType=" + bizType.mType));

        try {
            // Any exception while building or showing the dialog is swallowed without logging.
            new UIHelper(activity).showDialogWithExtra(
                    !TextUtils.isEmpty(title) ? title : "消息通知尚未开启",
                    text,
                    null,
                    !TextUtils.isEmpty(posText) ? posText : "去开启",
                    new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                return;
                            }
                            UniApi.getTracker().trackCommitEvent("Notify_Setting_Open",
                                    null,
                                    TrackConvertUtils.queryToEncodedMap("bizType=" + bizType.mType));
                            // commit writes synchronously, so the flag and the type are stored
                            // before the settings screen is launched.
                            SharedPreferences.Editor editor = activity.getSharedPreferences("notify", Context.MODE_PRIVATE).edit();
                            editor.putBoolean(
                                    NOTIFY_SIGN, true);
                            editor.putString(NOTIFY_TYPE,
                                    bizType.mType);
                            editor.commit();

                            // The dialog is dismissed before the settings page opens, so it is
                            // already closed when the user returns.
                            dialog.dismiss();
                            startNotificationSettingPage(activity);
                        }
                    }, !TextUtils.isEmpty(negaText) ? negaText : "暂不开启",
                    new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                return;
                            }
                            // The negative button only tracks the event and dismisses; the
                            // preferences stay as they were.
                            UniApi.getTracker().trackCommitEvent("Notify_Setting_Cancel",
                                    null,
                                    TrackConvertUtils.queryToEncodedMap("bizType=" + bizType.mType));
                            dialog.dismiss();
                        }
                    },
                    cancelable);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the system app-details screen for this package using a "package:" data URI plus
     * app_package and app_uid extras. A failed start is caught as a Throwable and only logged.
     */
    public static void startAppDetailPage(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context});
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            UniApi.getLogger().e("NotifyPermissionUtils", "startAppDetailPage");
        }
    }

    /**
     * Opens the general system settings screen; it is the fallback of
     * startNotificationSettingPage, and a failure here is ignored without logging.
     */
    public static void startSettingsPage(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        Intent intent = ActionIntentFactory.createAction(Settings.ACTION_SETTINGS);

        try {
            context.startActivity(intent);
        } catch (Throwable t) {
        }
    }

    /**
     * 去系统设置页
     */
    public static void startNotificationSettingPage(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context});
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();

        // From API 26 the public action is used with EXTRA_APP_PACKAGE. Below it, the same action
        // string is given as a literal with app_package and app_uid extras. The else-if condition
        // is the exact complement, so one branch always runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {

            //这种方案适用于 API 26 以下的版本
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // FLAG_ACTIVITY_NEW_TASK allows a context that is not an Activity, such as the application
        // context, to start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UniApi.getLogger().e("NotifyPermissionUtils", "startNotificationSettingPage");
            startSettingsPage(context);
        }
    }

    /**
     * 判断能否设置通知
     */
    public static boolean canSetNotification() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        // Unless the call is dispatched, the answer is always true.
        return true;
    }

    public void alert(final UIHelper helper, final String title, final String message,
                      final String buttonText, final String thirdButtonText,
                      final DialogInterface.OnClickListener onClickListener,
                      final String buttonCancel, final DialogInterface.OnClickListener onClickListenerCancel,
                      final Boolean cancelable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, helper, title, message, buttonText, thirdButtonText,
                    onClickListener, buttonCancel, onClickListenerCancel, cancelable});
        }
    }
}

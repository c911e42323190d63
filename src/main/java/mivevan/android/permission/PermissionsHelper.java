/*
 * Drives runtime permission requests for activities and fragments: it decides whether a rationale
 * dialog is worth showing, issues the system request, and routes results to callbacks stored per
 * request code. requestPermissionsInternal is the common entry; it takes a code from
 * requestCodeCounter, stores callbacks in pendingCallbacks, and either reports everything denied
 * at once or posts showRationaleDialog to the main looper. onPermissionsResult receives system
 * results and the dialog's cancel result. It clears currentDialog under dialogLock, marks
 * non-cancelled permissions as requested in the permission_request_status preferences, and
 * delivers to the stored callback or a local broadcast. The remaining methods build settings tips,
 * toasts and location dialogs for denied permissions.
 */
package mivevan.android.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.ExceptionLogger;

public class PermissionsHelper {
    /**
     * Receives the outcome of one request. onPermissionsDenied gets -2147483647 in place of the
     * request code when the result came from a non-positive button of the rationale dialog.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Most methods first ask InstrumentAPI.support whether this flag claims their own index. When
     * it does, they forward their arguments to surgeon$dispatch and skip their local body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Captured once in the static block. showDeniedPermissionsTips does nothing while it is null,
     * and onPermissionsResult sends its local broadcast through it.
     */
    static final Context appContext;
    static Logger logger;
    /**
     * Main-looper handler that holds DelayedPermissionsCheck for 2000 ms.
     */
    private static final Handler mainHandler;
    /**
     * Filled by requestPermissionsInternal. An entry is removed once its result is delivered, by
     * onPermissionsResult or DelayedPermissionsCheck.
     */
    static Map<Integer, PermissionCallbacks> pendingCallbacks;
    /**
     * Guards setting and showing currentDialog in showRationaleDialog and its reset in
     * onPermissionsResult. requestPermissionsInternal reads currentDialog without taking it.
     */
    private static final Object dialogLock;
    /**
     * Non-null while a dialog from showRationaleDialog is registered. New requests are ignored
     * until onPermissionsResult clears it, or until show() throws.
     */
    private static PermissionDialogBuilder currentDialog;
    /**
     * Advanced before each code is read. Codes therefore cycle through 245..255; see
     * requestPermissionsInternal for the wrap.
     */
    private static AtomicInteger requestCodeCounter;

    /**
     * With showTips, the dialog buttons decide the outcome (see RationaleDialogClickListener).
     * Without showTips, or if building the dialog throws, the system request is issued at once and a
     * HangupPermissionDialogBuilder is still registered and shown. Each tips key present overrides
     * one text. A non-String value fails the cast and lands in the fallback path.
     */
    static void showRationaleDialog(boolean showTips, Activity activity, Object caller, String message, int requestCode, String[] perms, Map tips) {
        ISurgeon surgeon = $surgeonFlag;
        // Index "9" claimed: the arguments go to surgeon$dispatch and neither a dialog nor a
        // request is produced here.
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{showTips, activity, caller, message, requestCode, perms, tips});
            return;
        }

        try {
            PermissionDialogBuilder builder;
            if (showTips) {
                try {
                    builder = new PermissionDialogBuilder(activity).setPermissions(perms).setMessage(message);
                    builder.setListener(new RationaleDialogClickListener(caller, perms, requestCode));
                    if (tips != null && tips.containsKey("dialog_button_negative")) {
                        builder.setNegativeText((String) tips.get("dialog_button_negative"));
                    }

                    if (tips != null && tips.containsKey("dialog_button_positive")) {
                        builder.setPositiveText((String) tips.get("dialog_button_positive"));
                    }

                    if (tips != null && tips.containsKey("dialog_title")) {
                        builder.setTitle((String) tips.get("dialog_title"));
                    }

                    if (tips != null && tips.containsKey("dialog_content")) {
                        builder.setContent((String) tips.get("dialog_content"));
                    }
                } catch (Exception e) {
                    // This failure is only logged at debug level; the outer catch below is not
                    // reached for it.
                    UniApi.getLogger().d("PermissionsHelper", "showRationaleTips 发生异常 -> crash:" + e.getMessage());
                    builder = new HangupPermissionDialogBuilder(activity).setPermissions(perms).setMessage(message);
                    requestPermissionsCompat(caller, perms, requestCode);
                }
            } else {
                builder = new HangupPermissionDialogBuilder(activity).setPermissions(perms).setMessage(message);
                // The request goes out before the dialog is registered. If
                // requestPermissionsCompat throws, for example from checkCaller, the outer catch
                // logs it and currentDialog is left untouched.
                requestPermissionsCompat(caller, perms, requestCode);
            }

            if (builder != null) {
                synchronized (dialogLock) {
                    currentDialog = builder;
                    try {
                        builder.show();
                    } catch (RuntimeException e) {
                        // Without this reset, requestPermissionsInternal would return early for
                        // every later request, since onPermissionsResult is the only other place
                        // that clears it. The rethrow is then logged by the outer catch.
                        currentDialog = null;
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from building, requesting or showing ends here and is only logged. The
            // callbacks for requestCode are not invoked and stay in pendingCallbacks.
            Logger errorLogger = UniApi.getLogger();
            ExceptionLogger.log(e, new StringBuilder("showRationaleTips 发生异常 -> crash:"), errorLogger, "PermissionsHelper");
        }
    }

    /**
     * DelayedPermissionsCheck re-posts this every 2 s until every permission's AppOps mode falls in
     * the expected range. There is no retry limit.
     */
    static void checkPermissionsDelayed(int requestCode, String[] perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{requestCode, perms});
            return;
        }
        // Each call posts a new task. That task calls back here while a mode is still unsettled,
        // which produces the repeat.
        mainHandler.postDelayed(new DelayedPermissionsCheck(perms, requestCode), 2000L);
    }

    private static void checkCaller(Object caller) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{caller});
            return;
        }
        // Accepted callers are any Activity, any androidx Fragment, and an android.app.Fragment on
        // API 23 or later. Example: an android.app.Fragment on API 22 gets the SDK message, while
        // a plain Context or null gets the generic one.
        boolean isActivity = caller instanceof Activity;
        boolean isV4Fragment = caller instanceof Fragment;
        boolean isFragment = caller instanceof android.app.Fragment;
        boolean isApi23OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isV4Fragment || isActivity || isApi23OrAbove && isFragment) {
            return;
        }
        if (isFragment) {
            throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
        }
        throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
    }

    /**
     * A result counts as a cancel only when the first extra is exactly "fromCancel".
     * RationaleDialogClickListener passes this for a non-positive button.
     */
    private static boolean isFromCancel(Object... extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[]{extras});
        }
        // A null or empty extras array, or a non-String first element, yields false.
        return extras != null && extras.length > 0 && extras[0] instanceof String && "fromCancel".equals(extras[0]);
    }

    @TargetApi(Build.VERSION_CODES.M)
    static void requestPermissionsCompat(Object caller, String[] perms, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{caller, perms, requestCode});
            return;
        }
        // checkCaller rejects other callers with IllegalArgumentException before any request is
        // made.
        checkCaller(caller);
        if (caller instanceof Activity) {
            // Activities go through ActivityCompat, while fragments use their own
            // requestPermissions so the result is delivered to the fragment.
            ActivityCompat.requestPermissions((Activity) caller, perms, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(perms, requestCode);
        } else if (caller instanceof android.app.Fragment) {
            ((android.app.Fragment) caller).requestPermissions(perms, requestCode);
        }
    }

    public static List<String> getDeniedPermissions(String... perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List) surgeon.surgeon$dispatch("2", new Object[]{perms});
        }
        List<String> deniedPerms = new ArrayList<>();
        // Below API 23 permissions are granted at install, so the list is empty, even when perms
        // is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return deniedPerms;
        } else {
            Context context = StaticContext.getContext();

            // Order follows perms. Each permission whose checkSelfPermission result is not
            // PERMISSION_GRANTED is listed.
            for (String perm : perms) {
                boolean granted = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    deniedPerms.add(perm);
                }
            }

            return deniedPerms;
        }
    }

    public static boolean hasAllPermissions(String... perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{perms});
        }
        Context context = StaticContext.getContext();
        // An empty perms array returns true. The loop stops at the first permission that is not
        // granted.
        boolean allGranted = true;

        for (String perm : perms) {
            allGranted = allGranted && ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
            if (!allGranted) {
                break;
            }
        }

        return allGranted;
    }

    /**
     * Decides whether a permission is treated as never requested. requestPermissionsInternal turns
     * a true here into showing the rationale dialog regardless of the platform's own rationale
     * answer.
     */
    private static boolean isFirstRequest(Context context, @NonNull String perm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Boolean) surgeon.surgeon$dispatch("23", new Object[]{context, perm});
        }
        UniApi.getLogger().i("PermissionsHelper", "isFirstRequestPerm -> perm = " + perm);
        ArrayList<String> firstRequestPermList = new ArrayList<>(Arrays.asList(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"));
        //SDK_INT > 24 时，这些权限始终按首次申请处理，即弹权限申请框
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && firstRequestPermList.contains(perm)) {
            return true;
        }
        //通知权限返回false，即不弹权限弹窗
        if (perm.equals("android.permission.POST_NOTIFICATIONS")) {
            UniApi.getLogger().i("PermissionsHelper", "isFirstRequestPerm -> POST_NOTIFICATIONS 强制返回false");
            return false;
        }
        // Other permissions read the flag onPermissionsResult writes. A missing key means true
        // (never requested), and the key becomes false after one non-cancelled result.
        return context
                .getSharedPreferences("permission_request_status", Context.MODE_PRIVATE)
                .getBoolean(perm, true);
    }

    /**
     * Receives results from the system request, from the rationale dialog's non-positive button,
     * and from requestPermissionsInternal's no-rationale path. grantResults must be at least as
     * long as perms, and index i of both refers to the same permission.
     */
    public static void onPermissionsResult(int requestCode, String[] perms, int[] grantResults, Object... extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{requestCode, perms, grantResults, extras});
            return;
        }
        // The dialog is reset and released first, even when perms is null, so the next request is
        // no longer blocked by the currentDialog guard.
        synchronized (dialogLock) {
            PermissionDialogBuilder dialog = currentDialog;
            if (dialog != null) {
                dialog.reset();
                currentDialog = null; // 关闭对话框状态
            }
        }

        if (perms != null) {

            //非取消操作时记录这些权限已申请过
            if (!isFromCancel(extras)) {
                Context context = StaticContext.getApplicationContext();
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "24")) {
                    surgeon1.surgeon$dispatch("24", new Object[]{context, perms});
                } else {
                    // Writing false makes isFirstRequest fall through to the platform rationale
                    // check next time. The all-denied result that requestPermissionsInternal
                    // synthesizes is also recorded here. commit() writes synchronously on the
                    // calling thread.
                    SharedPreferences.Editor editor = context.getSharedPreferences("permission_request_status", Context.MODE_PRIVATE).edit();

                    for (String perm : perms) {
                        editor.putBoolean(perm, false);
                    }
                    editor.commit();
                }
            }

            ArrayList<String> granted = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();

            String perm;
            for (int i = 0; i < perms.length; ++i) {
                perm = perms[i];
                // A permission counts as granted only when its result is PERMISSION_GRANTED (0)
                // and a fresh checkSelfPermission agrees. A synthesized denial always lands in
                // denied.
                if (grantResults[i] == 0 && hasAllPermissions(perm)) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                }
            }

            // Both deliveries are wrapped, so a throw from either callback is logged and the entry
            // is still removed afterwards.
            final PermissionCallbacks callback = pendingCallbacks.get(requestCode);
            if (callback != null) {
                try {
                    if (!granted.isEmpty()) {
                        callback.onPermissionsGranted(requestCode, granted);
                    }
                } catch (Throwable e) {
                    logger.w("PermissionsHelper", e);
                }

                try {
                    if (!denied.isEmpty()) {
                        if (isFromCancel(extras)) {
                            // -2147483647 (Integer.MIN_VALUE + 1) replaces the real code so the
                            // callback can tell a dialog cancel from a system denial.
                            callback.onPermissionsDenied(-2147483647, denied);
                        } else {
                            callback.onPermissionsDenied(requestCode, denied);
                        }
                    }
                } catch (Throwable e) {
                    logger.w("PermissionsHelper", e);
                }

                pendingCallbacks.remove(requestCode);
            } else {
                // With no stored callback, as after requestPermissionsWithoutCallbacks, the raw
                // result is sent through LocalBroadcastManager instead.
                String actionRequestPermissionsResult = "actionRequestPermissionsResult";
                Intent intent = new Intent(actionRequestPermissionsResult);
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("permissions", perms);
                intent.putExtra("grantResults", grantResults);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }
    }

    public static void requestPermissions2(Object caller, final PermissionCallbacks callbacks, String... perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{caller, callbacks, perms});
            return;
        }
        // Same as requestPermissionsWithRationale with a null message.
        requestPermissionsWithRationale(caller, (String) null, callbacks, perms);
    }

    public static void requestPermissionsWithTips(Object caller, String message, PermissionCallbacks callbacks, Map<String, String> tips, String... perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{caller, message, callbacks, tips, perms});
            return;
        }
        // showRationaleDialog reads these tips keys: dialog_button_negative,
        // dialog_button_positive, dialog_title and dialog_content.
        requestPermissionsInternal(caller, message, true, callbacks, tips, perms);
    }

    public static void requestPermissionsWithRationale(Object caller, String message, PermissionCallbacks callbacks, String... perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{caller, message, callbacks, perms});
            return;
        }
        // No tips map is passed, so no dialog texts are overridden.
        requestPermissionsInternal(caller, message, true, callbacks, (Map) null, perms);
    }

    /**
     * Order matters: the currentDialog guard, the coarse-location addition, the code allocation
     * and checkCaller all run before deciding whether anything needs asking.
     */
    public static void requestPermissionsInternal(final Object caller, final String message, final boolean showTips, final PermissionCallbacks callbacks, final Map<String, String> tips, String... pems) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{caller, message, showTips, callbacks, tips, pems});
            return;
        }
        Log.d("PermissionHelper", "requestPermission");
        // While a rationale dialog is registered, the whole call is dropped and its callbacks are
        // never invoked.
        if (currentDialog != null) {
            return; // 对话框已打开，直接返回
        }

        // A null permission array also returns without any callback.
        if (pems != null) {
            List<String> permList = new ArrayList<>(Arrays.asList(pems));
            String[] requestPerms;
            // Example: {ACCESS_FINE_LOCATION} becomes {ACCESS_FINE_LOCATION,
            // ACCESS_COARSE_LOCATION}. An array that already holds coarse, or that has no fine, is
            // used as given.
            if (permList.contains("android.permission.ACCESS_FINE_LOCATION") && !permList.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                permList.add("android.permission.ACCESS_COARSE_LOCATION");
                requestPerms = new String[permList.size()];
                permList.toArray(requestPerms);
            } else {
                requestPerms = pems;
            }

            // getAndIncrement moves the counter before it is read below. When this call finds 255,
            // the counter goes to 256 and is then set to 245, which becomes the code; a call
            // finding 244 leaves 245 and uses 245.
            if (requestCodeCounter.getAndIncrement() == 255) {
                requestCodeCounter.set(245);
            }

            // Throws IllegalArgumentException for an unsupported caller, after the counter has
            // already advanced.
            checkCaller(caller);
            // Asks when there are no callbacks, or on API 23 and later when something is
            // ungranted. Below API 23 with callbacks, everything is reported granted without
            // checking.
            if (callbacks == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions(requestPerms)) {
                // Read once and captured by the posted Runnable, so a later request cannot change
                // the code this one reports.
                final int requestCode = requestCodeCounter.get();
                boolean showRationale = false;
                if (callbacks != null) {
                    // Stored before any dialog or synthesized result, so onPermissionsResult can
                    // find it by code.
                    pendingCallbacks.put(requestCode, callbacks);
                }

                // Once one permission wants a rationale, the rest are not examined.
                // POST_NOTIFICATIONS never wants one; otherwise a true from isFirstRequest wins,
                // and failing that the platform's shouldShowRequestPermissionRationale decides.
                for (int i = 0; i < requestPerms.length; ++i) {
                    String perm = requestPerms[i];
                    if (!showRationale) {
                        boolean shouldShow = false;
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "22")) {
                            shouldShow = (Boolean) surgeon1.surgeon$dispatch("22", new Object[]{caller, perm});
                        } else {
                            try {

                                if (!"android.permission.POST_NOTIFICATIONS".equals(perm)) {
                                    if (caller instanceof Activity) {
                                        if (isFirstRequest((Context) caller, perm)) {
                                            shouldShow = true;
                                        } else {
                                            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) caller, perm);
                                        }
                                    } else if (caller instanceof Fragment) {
                                        if (isFirstRequest(((Fragment) caller).getActivity(), perm)) {
                                            shouldShow = true;
                                        } else {
                                            shouldShow = ((Fragment) caller).shouldShowRequestPermissionRationale(perm);
                                        }
                                    } else if (caller instanceof android.app.Fragment) {
                                        if (isFirstRequest(((android.app.Fragment) caller).getActivity(), perm)) {
                                            shouldShow = true;
                                        } else {
                                            shouldShow = ((android.app.Fragment) caller).shouldShowRequestPermissionRationale(perm);
                                        }
                                    }
                                } else {
                                    UniApi.getLogger().i("PermissionsHelper", "shouldShowRequestPermissionRationale -> POST_NOTIFICATIONS 强制返回false");
                                    shouldShow = false;
                                }

                            } catch (Exception e) {
                                // An exception is logged and counts as no rationale for that
                                // permission. One example is a detached fragment's null activity
                                // reaching getSharedPreferences inside isFirstRequest.
                                logger.w("PermissionsHelper", e);
                            }
                        }

                        showRationale = showRationale || shouldShow;
                    }
                }

                // Nothing needs explaining, so every permission is reported as PERMISSION_DENIED.
                // The system prompt is never shown on this path.
                if (!showRationale) {
                    // Reporting through onPermissionsResult also reaches the callback stored above
                    // and records these permissions as requested.
                    int[] grantResults = new int[requestPerms.length];

                    for (int i = 0; i < grantResults.length; ++i) {
                        grantResults[i] = PackageManager.PERMISSION_DENIED;
                    }

                    onPermissionsResult(requestCode, requestPerms, grantResults);
                    return;
                }

                ISurgeon surgeon2 = $surgeonFlag;
                final Activity activity;
                if (InstrumentAPI.support(surgeon2, "26")) {
                    activity = (Activity) surgeon2.surgeon$dispatch("26", new Object[]{caller});
                } else if (caller instanceof Activity) {
                    activity = (Activity) caller;
                } else if (caller instanceof Fragment) {
                    activity = ((Fragment) caller).getActivity();
                } else if (caller instanceof android.app.Fragment) {
                    activity = ((android.app.Fragment) caller).getActivity();
                } else {
                    activity = null;
                }

                // With no activity, the callback stays in pendingCallbacks and nothing is shown or
                // reported.
                if (activity == null) {
                    return;
                }

                // Posting to the main looper keeps dialog creation on the UI thread even when this
                // is called from another thread.
                final String[] dialogPerms = requestPerms;
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon3 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon3, "1")) {
                            surgeon3.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        PermissionsHelper.showRationaleDialog(showTips, activity, caller, message, requestCode, dialogPerms, tips);
                    }
                });
            } else {
                // Everything is already granted. The callback gets the full list, including any
                // added coarse location, with the current counter value as its code, and nothing
                // is stored in pendingCallbacks.
                ArrayList<String> granted = new ArrayList<>(permList);

                try {
                    callbacks.onPermissionsGranted(requestCodeCounter.get(), granted);
                } catch (Throwable e) {
                    logger.w("PermissionsHelper", e);
                }

            }
        }
    }

    public static void requestPermissionsWithoutCallbacks(Object caller, String message, String... perms) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{caller, message, perms});
            return;
        }
        // With null callbacks, requestPermissionsInternal takes the asking path even when
        // everything is granted, and the outcome is only observable through the local broadcast.
        requestPermissionsInternal(caller, message, true, (PermissionCallbacks) null, (Map) null, perms);
    }

    public static void showDeniedDialog(List<String> list, boolean showDialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{list, showDialog});
            return;
        }
        // This listener becomes the negative button of the tips dialog. Its local body does
        // nothing unless the flag claims index "1".
        showPermissionTipsDialog(list, showDialog, new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, dialogInterface, i});
                }
            }
        });
    }

    /**
     * Turns denied permissions into a list of group names plus explanation text. It then shows
     * either a toast or, on the main looper, a settings dialog.
     */
    public static void showPermissionTipsDialog(List<String> perms, boolean showDialog, DialogInterface.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{perms, showDialog, listener});
            return;
        }
        // A null or empty list shows nothing.
        if (perms == null || perms.isEmpty()) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        String groupNames = "";
        Iterator<String> iterator = perms.iterator();

        while (iterator.hasNext()) {
            String perm = iterator.next();

            String content = null;
            String title;
            // An entry in PermissionDialogBuilder.permissionInfo supplies both the group title
            // (first) and the explanation (second). Otherwise the fixed table below gives a title
            // with no explanation, and unlisted permissions get a null title and are skipped.
            Pair pair = (Pair) PermissionDialogBuilder.permissionInfo.get(perm);
            if (pair != null) {
                title = (String) pair.first;
                content = (String) pair.second;
            } else if (!perm.equals("android.permission.WRITE_EXTERNAL_STORAGE") && !perm.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                if (!perm.equals("android.permission.READ_CONTACTS") && !perm.equals("android.permission.WRITE_CONTACTS") && !perm.equals("android.permission.GET_ACCOUNTS")) {
                    if (!perm.equals("android.permission.ACCESS_COARSE_LOCATION") && !perm.equals("android.permission.ACCESS_FINE_LOCATION")) {
                        if (perm.equals("android.permission.CAMERA")) {
                            title = "相机";
                        } else if (perm.equals("android.permission.WRITE_CALENDAR")) {
                            title = "日历";
                        } else if (perm.equals("android.permission.RECORD_AUDIO")) {
                            title = "麦克风";
                        } else if (!perm.equals("android.permission.READ_SMS") && !perm.equals("android.permission.RECEIVE_WAP_PUSH") && !perm.equals("android.permission.RECEIVE_MMS") && !perm.equals("android.permission.RECEIVE_SMS") && !perm.equals("android.permission.SEND_SMS")) {
                            if (!perm.equals("android.permission.READ_CALL_LOG") && !perm.equals("android.permission.CALL_PHONE") && !perm.equals("android.permission.USE_SIP") && !perm.equals("android.permission.PROCESS_OUTGOING_CALLS") && !perm.equals("com.android.voicemail.permission.ADD_VOICEMAIL")) {
                                title = null;
                            } else {
                                title = "电话";
                            }
                        } else {
                            title = "短信";
                        }
                    } else {
                        title = "位置信息";
                    }
                } else {
                    title = "通讯录";
                }
            } else {
                title = "存储空间";
            }

            // Titles are merged by substring check, so each group appears once. Example: CAMERA,
            // RECORD_AUDIO, CAMERA with no permissionInfo entries gives groupNames "相机、麦克风" and
            // empty text.
            if (!TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(groupNames)) {
                    groupNames = title;
                    stringBuilder = new StringBuilder(content != null ? content : "");
                } else if (!groupNames.contains(title)) {
                    groupNames = groupNames + "、" + title;
                    if (content != null) {
                        stringBuilder.append("\n");
                        stringBuilder.append(content);
                    }
                }
            }
        }

        String text = stringBuilder.toString();
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "13")) {
            surgeon1.surgeon$dispatch("13", new Object[]{groupNames, text, showDialog, perms, listener});
            return;
        }

        // When no permission maps to a group, there is neither a dialog nor a toast.
        if (TextUtils.isEmpty(groupNames)) {
            return;
        }

        // Tips need a visible activity; with none, the call ends silently.
        final Activity topActivity = RunningPageStack.getTopActivity();
        if (topActivity == null) {
            return;
        }

        if (!showDialog) {
            // With showDialog false, only a toast naming the groups is shown and the listener is
            // never used.
            String tip = "请在手机的“设置>应用>云途>权限>" + groupNames + ",设置为“允许”后再试试";
            new UIHelper(topActivity).showToast(tip, 0);
            return;
        }

        // The message is shown on the main looper by PermissionTipsDialogTask, which swaps in a
        // location dialog for the location group.
        String message = "您已经关闭了" + groupNames + "访问权限，为了保证功能可用，请前往系统设置页面>权限>开启";
        if (!TextUtils.isEmpty(text)) {
            message = message + "\n" + text;
        }

        (new Handler(Looper.getMainLooper())).post(new PermissionTipsDialogTask(groupNames, perms, topActivity, message, listener));
    }

    public static void showDeniedPermissionsTips(String[] perms, boolean showDialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{perms, showDialog});
            return;
        }
        // Only permissions currently PERMISSION_DENIED are passed on. Nothing happens without
        // appContext or permissions.
        if (perms != null && perms.length != 0 && appContext != null) {
            ArrayList<String> deniedPerms = new ArrayList<>();

            for (String perm : perms) {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(appContext, perm)) {
                    deniedPerms.add(perm);
                }
            }

            showDeniedDialog(deniedPerms, showDialog);
        }
    }

    public static void showLocationSettingsTips(boolean systemLocationDisabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{systemLocationDisabled});
            return;
        }
        // An empty level makes showLocationDialog use its app-permission wording when the system
        // switch is on.
        showLocationDialog(systemLocationDisabled, "");
    }

    public static void showLocationDialog(final boolean systemLocationDisabled, String level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{systemLocationDisabled, level});
            return;
        }
        // A dialog needs a visible activity; with none, nothing is shown.
        final Activity topActivity = RunningPageStack.getTopActivity();
        if (topActivity == null) {
            return;
        }

        String title = "无法获取当前定位";
        String tip;
        if (systemLocationDisabled) {
            tip = "请在系统设置中开启定位权限";
        } else if ("模糊位置".equals(level) || !"精确位置".equals(level)) {
            tip = "请在系统设置中开启云途的定位权限";
        } else {
            title = "无法获取确切位置";
            tip = "未开启确切位置将导致定位不准";
        }
        String message = tip + "，便于向您推荐周边商品服务；帮助您发布内容时添加位置、快速填写地址";

        (new PermissionDialogNewBuilder(topActivity)).setTitle(title).setSubtitle(message).setCancelable(true).setPositiveListener(new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, dialog, which});
                    return;
                }
                Intent intent;
                // The button opens the settings page that matches the tip shown: system location
                // settings when location is off, otherwise this app's details page.
                if (systemLocationDisabled) {
                    intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                } else {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + topActivity.getPackageName()));
                }

                topActivity.startActivity(intent);
            }
        }).setPositiveButtonText("去设置").setNegativeButtonText("知道了").show();
    }

    public static void showLocationSettingsDelayed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[0]);
            return;
        }
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                PermissionsHelper.showLocationSettingsTips(true);
            }
        });
    }

    static {
        // Captured once at class load. If StaticContext holds no context yet, this final field
        // stays null for the life of the process.
        appContext = StaticContext.getContext();
        logger = GetIt.get(Logger.class);
        mainHandler = new Handler(Looper.getMainLooper());
        pendingCallbacks = new ConcurrentHashMap<>();
        dialogLock = new Object(); // 全局锁对象
        // Starts at 244 so the first request gets code 245.
        requestCodeCounter = new AtomicInteger(244);
    }

    // Other names callers use for the same calls.

    public static boolean hasPermission(String perm) {
        return hasAllPermissions(perm);
    }

    public static boolean hasPermissions(String... perms) {
        return hasAllPermissions(perms);
    }

    public static boolean k(String perm) {
        return hasAllPermissions(perm);
    }

    public static void s(List<String> perms, boolean showDialog) {
        showDeniedDialog(perms, showDialog);
    }

    public static void requestPermissions(Object caller, String message, PermissionCallbacks callbacks, String... perms) {
        // Same as requestPermissionsWithRationale: the message goes to the rationale dialog, with
        // no tips.
        requestPermissionsWithRationale(caller, message, callbacks, perms);
    }

    public static void p(Object caller, String message, PermissionCallbacks callbacks, String... perms) {
        requestPermissionsWithRationale(caller, message, callbacks, perms);
    }

    /**
     * Rationale dialog buttons. BUTTON_POSITIVE issues the system request.
     */
    private static final class RationaleDialogClickListener implements DialogInterface.OnClickListener {

        /**
         * The positive button sends the system request with the same code that is stored in
         * pendingCallbacks. Any other button synthesizes an all-denied result tagged fromCancel,
         * which skips recording and reports -2147483647 as the code.
         */
        private static transient ISurgeon $surgeonFlag;
        final Object caller;
        final String[] perms;
        final int requestCode;

        RationaleDialogClickListener(Object caller, String[] perms, int requestCode) {
            this.caller = caller;
            this.perms = perms;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ISurgeon localISurgeon = $surgeonFlag;
            if (InstrumentAPI.support(localISurgeon, "1")) {
                localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // currentDialog stays set until the system result reaches onPermissionsResult.
                PermissionsHelper.requestPermissionsCompat(this.caller, this.perms, this.requestCode);
            } else {
                int length = this.perms.length;
                int[] grantResults = new int[length];

                for (int i = 0; i < length; ++i) {
                    grantResults[i] = PackageManager.PERMISSION_DENIED;
                }
                PermissionsHelper.onPermissionsResult(this.requestCode, this.perms, grantResults, "fromCancel");
            }
        }
    }

    /**
     * Posted to the main looper by showPermissionTipsDialog. When groupName equals the escaped
     * literal below, it hands off to the location dialogs. Every other group gets an alert whose
     * positive button opens this app's settings page and whose negative button runs the caller's
     * listener.
     */
    private static final class PermissionTipsDialogTask
    implements Runnable {

        private static transient ISurgeon $surgeonFlag;
        final String groupName;
        final List permissions;
        final Activity topActivity;
        final String tipsMessage;
        final DialogInterface.OnClickListener listener;

        PermissionTipsDialogTask(String groupName, List permissions, Activity topActivity, String tipsMessage, DialogInterface.OnClickListener listener) {
            this.groupName = groupName;
            this.permissions = permissions;
            this.topActivity = topActivity;
            this.tipsMessage = tipsMessage;
            this.listener = listener;
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "1")) {
                // The match is exact, so it applies only when that one title was collected. A
                // combined name joined with 、 gets the generic alert.
                if ("\u4f4d\u7f6e\u4fe1\u606f".equals(this.groupName)) {
                    // Coarse is checked first, so a list holding both coarse and fine takes the
                    // first escaped level. Fine alone takes the second, and neither falls back to
                    // showLocationSettingsTips(false).
                    if (this.permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        PermissionsHelper.showLocationDialog(false, "\u6a21\u7cca\u4f4d\u7f6e");
                    } else if (this.permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
                        PermissionsHelper.showLocationDialog(false, "\u7cbe\u786e\u4f4d\u7f6e");
                    } else {
                        PermissionsHelper.showLocationSettingsTips(false);
                    }
                } else {
                    // tipsMessage already holds the group names and any explanation text built by
                    // showPermissionTipsDialog.
                    new AlertDialogBuilder(this.topActivity).setContent(this.tipsMessage).setPositiveButton(
                            "\u8bbe\u7f6e",
                            new DialogInterface.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "1")) {
                                        iSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                        return;
                                    }

                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + PermissionTipsDialogTask.this.topActivity.getPackageName()));
                                    PermissionTipsDialogTask.this.topActivity.startActivity(intent);
                                }
                            }).setNegativeButton(
                                    "\u53d6\u6d88",
                                    this.listener).show();
                }
            } else {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
        }
    }
}

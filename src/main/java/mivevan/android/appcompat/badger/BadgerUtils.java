/*
 * Keeps one shared helper that sets or clears the app icon's badge count. On first use it checks
 * whether any installed home activity's package is in NewHonorHomeBadger's supported set, and
 * caches both that answer and the app's launch component. Later calls go to NewHonorHomeBadger
 * when the check matched, and to ShortcutBadger otherwise. setBadge reports which route set the
 * badge through the UniApi user tracker.
 */
package mivevan.android.appcompat.badger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import mivevan.android.uniapi.UniApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

@SuppressWarnings("WeakerAccess")
public class BadgerUtils {

    private static volatile BadgerUtils instance;
    /**
     * Launch activity of this app, filled in by the first isHonorHomeLauncher call that gets a
     * launch intent; the NewHonorHomeBadger calls in removeBadge and setBadge pass it on.
     */
    private static ComponentName componentName;

    /**
     * Once this leaves -1 nothing resets it, so the launcher lookup result is kept for the life of
     * the instance even if the installed launchers change.
     */
    private int honorStateCache = -1; // 0 false , 1 true , -1 default

    private BadgerUtils() {

    }

    public static synchronized BadgerUtils getInstance() {
        if (instance == null) {
            instance = new BadgerUtils();
        }
        return instance;
    }

    /**
     * Returns the cached answer when there is one. Otherwise it records the launch component,
     * lists every activity that handles MAIN with the HOME category, and returns true if any of
     * their package names is supported. A missing launch intent, no match, or any thrown error
     * each cache false.
     */
    private boolean isHonorHomeLauncher(Context context) {
        if (1 == honorStateCache) {
            return true;
        }
        if (0 == honorStateCache) {
            return false;
        }
        try {

            // launch component
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                honorStateCache = 0;
                return false;
            }
            componentName = intent.getComponent();

            Intent queryIntent = new Intent(Intent.ACTION_MAIN);
            queryIntent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(queryIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);

            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
                    queryIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Puts the system's default home activity at index 0 so the loop below checks it
            // first.
            moveDefaultLauncherFirst(resolveInfo, list);

            for (ResolveInfo info : list) {
                String launcherClassName = info.activityInfo.packageName;
                if (NewHonorHomeBadger.getSupportedLauncherPackages().contains(launcherClassName)) {
                    honorStateCache = 1;
                    return true;
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("ShortcutBadger", throwable);
        }
        honorStateCache = 0;
        return false;
    }


    /**
     * Swaps the last entry whose package matches the default launcher's package into index 0. With
     * no match the index stays 0 and the swap changes nothing. For example, packages [a, b, c]
     * with default c become [c, b, a].
     */
    private static void moveDefaultLauncherFirst(ResolveInfo defaultLauncherInfo, List<ResolveInfo> list) {
        int length = list.size();
        int indexOfDefaultLauncher = 0;
        for (int i = 0; i < length; i++) {
            if (list.get(i).activityInfo.packageName.equals(defaultLauncherInfo.activityInfo.packageName)) {
                indexOfDefaultLauncher = i;
            }
        }
        Collections.swap(list, 0, indexOfDefaultLauncher);
    }


    /**
     * Sets the count to zero through the same launcher route setBadge uses; any error is logged
     * without the throwable and swallowed.
     */
    public void removeBadge(Context context) {
        try {
            if (isHonorHomeLauncher(context)) {
                // 0消息角标更新后直接会自动消除
                NewHonorHomeBadger.applyCount(context, componentName, 0);
                return;
            }
            ShortcutBadger.applyCount(context, 0);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("ShortcutBadger", "Remove Badger Error");
        }
    }

    // fromString 区分是那边传过来的
    public void setBadge(Context context, Notification notification, String fromString) {
        // Tries the NewHonorHomeBadger route first, then a direct ShortcutBadger count, then a
        // count attached to the notification. fromString is appended to the tracked value, so
        // "setByDirect" plus "push" is stored as "setByDirectpush".
        HashMap<String, String> params = new HashMap<>();
        boolean trySetBadge = true;  //尝试设置过得，都统计，mark某个地方走异常
        try {
            if (isHonorHomeLauncher(context)) {
                if (NewHonorHomeBadger.applyCount(context, componentName, 1)) {
                    params.put("trip_badger", "setByDirect" + fromString);
                }
            } else if (ShortcutBadger.applyCount(context, 1)) {
                params.put("trip_badger", "setByDirect" + fromString);
            } else if (notification != null) {
                ShortcutBadger.applyNotification(context, notification, 1);
                params.put("trip_badger", "setByNotification" + fromString);
            } else {
                // Nothing was attempted, so the finally block skips tracking.
                trySetBadge = false;
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("ShortcutBadger", "Set Badger Error");
            params.put("trip_badger", "failed");

        } finally {
            // The event is still sent when the NewHonorHomeBadger call returned false and params
            // stayed empty. It is also sent after an exception, with the value "failed".
            if (trySetBadge) {
                UniApi.getUserTracker().trackCommitEvent("trip_badger", null, params);
            }
        }
    }

}

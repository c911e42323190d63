/*
 * Tracks the app's live activities and whether any is visible, using static state fed by the
 * lifecycle callbacks that registerLifecycle installs on the Application. Until that runs, the
 * stack stays empty and the app never counts as foreground. Creation pushes an activity and
 * destruction removes it, so the stack runs from oldest to newest, while start and stop move a
 * visible-activity counter. getTopActivity, getPageUrls and the alias methods all read that one
 * shared stack.
 */
package mivevan.android.context;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mivevan.android.common.utils.StringUtils;

import java.util.Stack;

public class RunningPageStack {
    /**
     * getActivityStack and its aliases return this object itself, so callers see live changes, and
     * any edit they make alters the tracking.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    /**
     * 可见的activity数量 count >= 1时可见
     */
    private static int startedCount = 0;

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Maps each activity, bottom to top, to a page id. For zenvelix web pages it is the "url" extra
     * without its query. For other zenvelix links it is the authority. For http(s) links it is the
     * link without its query. Without data it is the class name. Data with any other scheme is
     * skipped.
     */
    public static Stack<String> getPageUrls() {
        Stack<Activity> activityStack = getActivityStack();
        Stack<String> pageList = new Stack<>();
        if (activityStack == null) {
            return pageList;
        }
        for (Activity activity : activityStack) {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                if ("zenvelix".equals(uri.getScheme())) {
                    String url = activity.getIntent().getStringExtra("url");
                    if (url != null && StringUtils.equalsAny(uri.getAuthority(), "act_webview", "webview", "weex_view")) {
                        pageList.push(Uri.parse(url)
                                .buildUpon().clearQuery().toString());
                        continue;
                    }
                    pageList.push(uri.getAuthority());
                    continue;
                }

                // Because some links push nothing, indexes in the result need not line up with
                // indexes in the activity stack.
                if (StringUtils.equalsAny(uri.getScheme(), "http", "https")) {
                    pageList.push(uri.buildUpon()
                            .clearQuery()
                            .toString());
                }
                continue;
            }

            pageList.push(activity.getClass().getName());
        }
        return pageList;
    }

    static void registerLifecycle(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                removeActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Incremented on every start and decremented on every stop, so it equals the
                // number of started activities not yet stopped.
                startedCount += 1;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedCount -= 1;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                    @NonNull Bundle bundle) {

            }
        });
    }

    /**
     * 确认App是否处于前台
     */
    public static boolean hasForegroundActivity() {
        return startedCount > 0;
    }

    public static void removeActivity(Activity activity) {
        // Removes the first equal entry wherever it sits, not only the top, so activities
        // finishing out of order are still dropped. An activity that is not tracked leaves the
        // stack unchanged.
        activityStack.remove(activity);
    }

    public static void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static Activity getTopActivity() {
        // Null when nothing is tracked. Otherwise this is the most recently created activity still
        // alive, which need not be the visible one.
        Activity top = null;
        if (!activityStack.isEmpty()) {
            top = activityStack.peek();
        }

        return top;
    }

    // Other names callers use for the same values.

    public static Activity e() {
        return getTopActivity();
    }

    public static Stack<Activity> c() {
        return getActivityStack();
    }

    public static Stack<Activity> getActivities() {
        return getActivityStack();
    }

    public static Stack<String> getPageNameStack() {
        return getPageUrls();
    }
}

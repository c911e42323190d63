// Stand-in for the Nav router SDK (com.taobao.android.nav): turns a uri into an ACTION_VIEW intent for this
// app, lets the registered hookers rewrite or stop it, resolves it (through the app's resolver when one is
// set) and starts the activity, applying the transition the after-processors choose.
package com.taobao.android.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Nav {
    private static final List<Object[]> sPriorHookers = new ArrayList<>();
    private static final List<NavAfterProcessor> sAfterProcessors = new ArrayList<>();
    private static final List<NavigationTimeMonitor> sMonitors = new ArrayList<>();
    private static NavResolver sResolver;
    private static int[] sPendingTransition;

    private final Context mContext;
    private Bundle mExtras;
    private int mRequestCode = -1;
    private boolean mDisableTransition;
    private boolean mSkipHooker;
    private boolean mSkipPriorHooker;
    private boolean mSkipPreprocess;

    private Nav(Context context) {
        mContext = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public static Nav from(Activity activity) {
        return new Nav(activity);
    }

    /** hookers run highest priority first; one that answers false stops the navigation */
    public static void registerPriorHooker(NavHooker hooker, int priority) {
        synchronized (sPriorHookers) {
            int i = 0;
            while (i < sPriorHookers.size() && (Integer) sPriorHookers.get(i)[1] >= priority) {
                i++;
            }
            sPriorHookers.add(i, new Object[]{hooker, priority});
        }
    }

    public static void registerAfterProcessor(NavAfterProcessor processor) {
        synchronized (sAfterProcessors) {
            sAfterProcessors.add(processor);
        }
    }

    public static void setNavResolver(NavResolver resolver) {
        sResolver = resolver;
    }

    public static void registerNavMonitor(NavigationTimeMonitor monitor) {
        synchronized (sMonitors) {
            sMonitors.add(monitor);
        }
    }

    /** the enter and exit animations of the activity being started */
    public static void setTransition(int enterAnim, int exitAnim) {
        sPendingTransition = new int[]{enterAnim, exitAnim};
    }

    public Context getContext() {
        return mContext;
    }

    public Nav withExtras(Bundle extras) {
        if (extras != null) {
            if (mExtras == null) {
                mExtras = new Bundle();
            }
            mExtras.putAll(extras);
        }
        return this;
    }

    public Nav forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Nav disableTransition() {
        mDisableTransition = true;
        return this;
    }

    public Nav skipHooker() {
        mSkipHooker = true;
        return this;
    }

    public Nav skipPriorHooker() {
        mSkipPriorHooker = true;
        return this;
    }

    public Nav skipPreprocess() {
        mSkipPreprocess = true;
        return this;
    }

    public boolean toUri(NavUri uri) {
        return uri != null && toUri(uri.build());
    }

    public boolean toUri(String url) {
        return url != null && toUri(Uri.parse(url));
    }

    public boolean toUri(Uri uri) {
        if (uri == null || mContext == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        intent.setPackage(mContext.getPackageName());
        if (!mSkipHooker && !mSkipPriorHooker) {
            List<Object[]> hookers;
            synchronized (sPriorHookers) {
                hookers = new ArrayList<>(sPriorHookers);
            }
            for (Object[] h : hookers) {
                if (!((NavHooker) h[0]).hook(mContext, intent)) {
                    return false;
                }
            }
        }
        long middle = System.currentTimeMillis();
        if (intent.getComponent() == null) {
            PackageManager pm = mContext.getPackageManager();
            ResolveInfo info = sResolver != null
                    ? sResolver.resolveActivity(pm, intent, PackageManager.MATCH_DEFAULT_ONLY)
                    : pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || info.activityInfo == null) {
                notifyNavException(uri, new android.content.ActivityNotFoundException("No page handles " + uri));
                return false;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!mSkipPreprocess) {
            List<NavAfterProcessor> after;
            synchronized (sAfterProcessors) {
                after = new ArrayList<>(sAfterProcessors);
            }
            for (NavAfterProcessor p : after) {
                if (!p.afterNavTo(this, intent)) {
                    return false;
                }
            }
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (mRequestCode >= 0 && mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            } else {
                mContext.startActivity(intent);
            }
        } catch (RuntimeException e) {
            notifyNavException(uri, e);
            return false;
        }
        int[] transition = sPendingTransition;
        sPendingTransition = null;
        if (mContext instanceof Activity) {
            if (mDisableTransition) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            } else if (transition != null) {
                ((Activity) mContext).overridePendingTransition(transition[0], transition[1]);
            }
        }
        long end = System.currentTimeMillis();
        List<NavigationTimeMonitor> monitors;
        synchronized (sMonitors) {
            monitors = new ArrayList<>(sMonitors);
        }
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        for (NavigationTimeMonitor m : monitors) {
            m.onTimeConsuming(mContext, target, 0, end - start, end - middle, middle - start);
        }
        return true;
    }

    private void notifyNavException(Uri uri, Exception exception) {
        List<NavigationTimeMonitor> monitors;
        synchronized (sMonitors) {
            monitors = new ArrayList<>(sMonitors);
        }
        for (NavigationTimeMonitor m : monitors) {
            m.onNavException(mContext, uri.toString(), exception, false);
        }
    }

    public interface NavHooker {
        /** @return false to stop the navigation */
        boolean hook(Context context, Intent intent);
    }

    public interface NavResolver {
        List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags);

        ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags);

        ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags, boolean defaultToPreferred);
    }

    public interface NavigationTimeMonitor {
        void onTimeConsuming(Context context, String className, int phase, long cost, long navTimeConsume,
                             long middleWaresTimeConsume);

        /** Told when a url could not be routed to a page. */
        default void onNavException(Context context, String url, Exception exception, boolean isSchedule) {
        }
    }

    public interface NavAfterProcessor {
        /** @return false to stop the navigation */
        boolean afterNavTo(Nav nav, Intent intent);
    }
}

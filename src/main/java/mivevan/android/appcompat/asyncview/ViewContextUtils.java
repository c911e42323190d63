package mivevan.android.appcompat.asyncview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Finds the activity and the context to navigate from for views that may have been made with
 * a ViewContext ahead of time.
 */
public class ViewContextUtils {

    public static Activity getActivity(Context context) {
        return ViewContext.getActivity(context);
    }

    public static Activity getActivity(View view) {
        return view == null ? null : ViewContext.getActivity(view.getContext());
    }

    public static Activity getActivityFromContext(Context context) {
        return getActivity(context);
    }

    public static Activity getActivityFromView(View view) {
        return getActivity(view);
    }

    public static Activity a(Context context) {
        return getActivity(context);
    }

    /** The activity of the context if there is one, else the context itself. */
    public static Context getRealContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** The activity of the view if there is one, else the view's own context. */
    public static Context getContext(View view) {
        if (view == null) {
            return null;
        }
        return getRealContext(view.getContext());
    }

    public static Context getViewContext(View view) {
        return getContext(view);
    }

    public static Context b(View view) {
        return getContext(view);
    }
}

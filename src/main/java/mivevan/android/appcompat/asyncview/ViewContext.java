package mivevan.android.appcompat.asyncview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context of views made ahead of time, before the activity that shows them exists. It
 * wraps the application context; setActivity binds it to the activity once the views are
 * attached, so their context then leads to that activity.
 */
public class ViewContext extends ContextWrapper {

    private Activity activity;

    public ViewContext(Context base) {
        super(base);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity a context belongs to: the context itself, the activity bound to a
     * ViewContext, or the first activity found unwrapping ContextWrappers; null if none.
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ViewContext) {
                return ((ViewContext) context).activity;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static Activity a(Context context) {
        return getActivity(context);
    }
}

// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.asyncrender): the context of views rendered ahead of time; the app's own ViewContext does that work.
package com.taobao.android.dinamicx.asyncrender;

import android.app.Activity;
import android.content.Context;

public class ViewContext extends mivevan.android.appcompat.asyncview.ViewContext {
    public ViewContext(Context base) {
        super(base);
    }

    /** The activity the context leads to, else the context itself. */
    public static Context getRealContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** Binds the views to the activity now showing them; anything else unbinds them. */
    public void setCurrentContext(Object context) {
        setActivity(context instanceof Activity ? (Activity) context : null);
    }
}

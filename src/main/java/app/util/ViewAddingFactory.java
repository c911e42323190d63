/*
 * Adds view to parent, then creates and returns a new TextView in context with the given id; the
 * new view is not added anywhere yet.
 */
package app.util;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewAddingFactory {
    public static TextView addViewAndCreate(RelativeLayout parent, TextView view, Context context, int id) {
        parent.addView(view);
        TextView newView = new TextView(context);
        newView.setId(id);
        return newView;
    }
}

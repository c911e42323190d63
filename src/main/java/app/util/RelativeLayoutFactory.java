/*
 * Creates a RelativeLayout in the given context, sets its view id, and returns it without layout
 * params or a parent.
 */
package app.util;

import android.content.Context;
import android.widget.RelativeLayout;

public final class RelativeLayoutFactory {
    
    public static RelativeLayout createRelativeLayout(Context context, int id) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(id);
        return relativeLayout;
    }
}

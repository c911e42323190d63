/*
 * Creates a LinearLayout in the context with the given id; it keeps the default horizontal
 * orientation and has no parent.
 */
package app.util;

import android.content.Context;
import android.widget.LinearLayout;

public final class LinearLayoutFactory {
    
    public static LinearLayout createLinearLayout(Context context, int id) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(id);
        return linearLayout;
    }
}

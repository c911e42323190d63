/*
 * Sets the TextView's id, then returns new LinearLayout params of width and height without
 * attaching them to the view.
 */
package app.util;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutParamsFactory2 {
    
    public static LinearLayout.LayoutParams createLayoutParams(TextView view, int id, int width, int height) {
        view.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }
}

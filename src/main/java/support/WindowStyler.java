package support;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class WindowStyler {
    /** Gives the window a plain background of the color, e.g. 0 for a transparent one. */
    public static void applyStyle(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}

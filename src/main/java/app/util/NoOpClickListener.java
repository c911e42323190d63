/*
 * Click listener that ignores every click; PRIMARY and SECONDARY behave identically because the
 * constructor discards its argument.
 */
package app.util;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener PRIMARY = new NoOpClickListener(0);
    public static final NoOpClickListener SECONDARY = new NoOpClickListener(1);

    public NoOpClickListener(int unused) {
    }

    @Override
    public final void onClick(View view) {
    }
}

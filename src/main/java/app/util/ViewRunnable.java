/*
 * Runnable that later passes a stored FBView and key to a static FBView method chosen by mode.
 */
package app.util;

import com.flybird.FBView;

public final class ViewRunnable implements Runnable {
    public final int mode;
    public final FBView view;
    public final String key;

    public ViewRunnable(FBView view, String key, int mode) {
        this.mode = mode;
        this.view = view;
        this.key = key;
    }

    @Override
    public final void run() {
        // Mode 0 calls a, mode 1 calls d, and every other value, not just 2, calls b.
        switch (this.mode) {
            case 0:
                FBView.a(this.view, this.key);
                return;
            case 1:
                FBView.d(this.view, this.key);
                return;
            default:
                FBView.b(this.view, this.key);
        }
    }
}

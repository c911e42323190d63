/*
 * Defers one of three static DiagnoseManager calls on the held manager to whatever runs this
 * Runnable, choosing the call by the mode fixed at construction.
 */
package app.util;

import com.taobao.android.diagnose.DiagnoseManager;

public final class DiagnoseRunnable implements Runnable {
    /**
     * Final and set once, so every run of one instance makes the same call.
     */
    public final int action;
    public final DiagnoseManager manager;

    public DiagnoseRunnable(DiagnoseManager manager, int mode) {
        this.action = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Mode 0 calls c, mode 1 calls b, and every other value, e.g. 5 or -1, falls through to a.
        switch (this.action) {
            case 0:
                DiagnoseManager.c(this.manager);
                return;
            case 1:
                DiagnoseManager.b(this.manager);
                return;
            default:
                DiagnoseManager.a(this.manager);
                return;
        }
    }
}

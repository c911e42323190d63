/*
 * Runnable that, when run, passes the stored manager and scene to one of seven static methods on
 * TripUserScenesManager, selected by kind; kinds 0 to 5 each map to their own method, and any
 * other kind goes to d.
 */
package app.util;

import mivevan.android.userscenes.TripUserScene;
import mivevan.android.userscenes.TripUserScenesManager;

public final class SceneRunnable2 implements Runnable {

    /**
     * Fixed at construction; for example 3 runs TripUserScenesManager.f, while 6 or -1 runs
     * TripUserScenesManager.d.
     */
    public final int kind;
    public final TripUserScenesManager manager;
    public final TripUserScene scene;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Each branch receives the same manager and scene captured at construction, so the
                // runnable can be posted and run later without needing other state.
                TripUserScenesManager.e(this.manager, this.scene);
                return;
            case 1:
                TripUserScenesManager.g(this.manager, this.scene);
                return;
            case 2:
                TripUserScenesManager.c(this.manager, this.scene);
                return;
            case 3:
                TripUserScenesManager.f(this.manager, this.scene);
                return;
            case 4:
                TripUserScenesManager.a(this.manager, this.scene);
                return;
            case 5:
                TripUserScenesManager.b(this.manager, this.scene);
                return;
            default:
                TripUserScenesManager.d(this.manager, this.scene);
                return;
        }
    }

    public SceneRunnable2(TripUserScenesManager manager, TripUserScene scene, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.manager = manager;
                this.scene = scene;
                return;
        }
    }
}

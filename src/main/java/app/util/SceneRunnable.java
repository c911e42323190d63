/*
 * Defers one of three static SceneManager calls on the held manager to whatever runs this
 * Runnable, choosing the call by the mode fixed at construction.
 */
package app.util;

import com.taobao.android.diagnose.scene.SceneManager;

public final class SceneRunnable implements Runnable {
    /**
     * Final and set once, so a single instance always repeats the same call.
     */
    public final int action;
    public final SceneManager sceneManager;

    public SceneRunnable(SceneManager sceneManager, int mode) {
        this.action = mode;
        this.sceneManager = sceneManager;
    }

    @Override
    public final void run() {
        // Mode 0 calls a, mode 1 calls b, and any other value, e.g. 7, calls d.
        switch (this.action) {
            case 0:
                SceneManager.a(this.sceneManager);
                return;
            case 1:
                SceneManager.b(this.sceneManager);
                return;
            default:
                SceneManager.d(this.sceneManager);
                return;
        }
    }
}

package mivevan.android.safemode.task;

/**
 * Told when a safe-mode task has finished.
 */
public interface TaskCallback {
    void onFinish();
}

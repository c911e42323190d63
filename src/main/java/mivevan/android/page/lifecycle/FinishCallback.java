package mivevan.android.page.lifecycle;

/**
 * Told by a page's FinishDispatcher when the page finishes; the latest added is told first.
 */
public interface FinishCallback {
    void onFinish();
}

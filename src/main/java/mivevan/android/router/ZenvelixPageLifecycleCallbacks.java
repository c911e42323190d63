package mivevan.android.router;

/**
 * Told by the navigator as each page is created, resumed, paused and destroyed.
 */
public interface ZenvelixPageLifecycleCallbacks {
    void onCreated(ZenvelixPage page);

    void onResumed(ZenvelixPage page);

    void onPaused(ZenvelixPage page);

    void onDestroyed(ZenvelixPage page);
}

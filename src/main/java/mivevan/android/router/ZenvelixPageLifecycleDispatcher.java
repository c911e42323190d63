package mivevan.android.router;

/**
 * 页面生命周期分发器.
 */
public interface ZenvelixPageLifecycleDispatcher {
}

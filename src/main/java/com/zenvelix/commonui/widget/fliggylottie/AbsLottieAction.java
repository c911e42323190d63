package com.zenvelix.commonui.widget.fliggylottie;

/**
 * One queued load of a request into a target; the dispatcher calls complete or error once.
 */
public abstract class AbsLottieAction {

    protected final ZenvelixLottieComponent component;
    protected final ZenvelixLottieRequest request;
    private volatile boolean cancelled;

    AbsLottieAction(ZenvelixLottieComponent component, ZenvelixLottieRequest request) {
        this.component = component;
        this.request = request;
    }

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    /** Called with the loaded composition under its cache key. */
    abstract void complete(String key, Object result);

    abstract void error(String message);

    abstract Object getTarget();
}

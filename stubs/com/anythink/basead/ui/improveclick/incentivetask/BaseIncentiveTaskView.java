// Stand-in for com.anythink.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick.incentivetask;

/**
 * Lifecycle methods do nothing here; initSetting ignores its arguments and returns null, and every
 * TaskListener callback is empty.
 */
public class BaseIncentiveTaskView extends android.widget.FrameLayout {
    public BaseIncentiveTaskView(android.content.Context context) { super(context); }
    public BaseIncentiveTaskView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseIncentiveTaskView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public static class TaskListener {
        public void onComplete() {}
        public void onDurationChanged(int p0) {}
        public void onProgress(long p0) {}
        public void onReward() {}
    }
    public void onResume() { }
    public void onPause() { }
    public void release() { }
    public <R> R initSetting(com.anythink.core.common.entity.AdInfo p0, com.anythink.core.common.model.OfferData p1, long p2, com.anythink.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView.TaskListener p3) { return null; }
}

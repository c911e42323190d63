// Stand-in for com.anythink.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick.incentivetask;

public class CountDownSkipIncentiveTaskView extends com.anythink.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView {
    public CountDownSkipIncentiveTaskView(android.content.Context context) { super(context); }
    public CountDownSkipIncentiveTaskView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public CountDownSkipIncentiveTaskView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}

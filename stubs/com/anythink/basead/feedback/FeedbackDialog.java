// Stand-in for com.anythink.basead.feedback.FeedbackDialog of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.feedback;

public class FeedbackDialog extends android.app.Dialog {
    public FeedbackDialog(android.content.Context context) { super(context); }
    public FeedbackDialog(android.content.Context context, int theme) { super(context, theme); }
    public <R> R setup(com.anythink.basead.FeedbackDialogHelper.FeedbackListener p0, com.anythink.core.common.model.BaseAdInfo p1, com.anythink.core.common.model.AdCacheInfo p2) { return null; }
}

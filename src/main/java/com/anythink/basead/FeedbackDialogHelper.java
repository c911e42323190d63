/*
 * Builds and shows an ad feedback dialog for one ad and keeps the last dialog created, so
 * isFeedbackShowing can ask whether it is still on screen. Any failure while building or showing
 * is reported instead of thrown.
 */
package com.anythink.basead;

import android.app.Activity;
import android.content.Context;

import com.anythink.basead.feedback.FeedbackDialog;
import com.anythink.core.common.cache2.ErrorReporter;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.util.CommonUtil;

/**
 * 广告反馈弹窗管理
 */
public final class FeedbackDialogHelper {

    public interface FeedbackListener {
        void onDismiss();
    }

    /**
     * 广告反馈弹窗对象
     */
    private FeedbackDialog feedbackDialog;

    public final void showFeedbackDialog(Context context, BaseAdInfo baseAdContent, AdCacheInfo adCacheInfo, FeedbackListener feedbackListener) {
        try {
            Context dialogContext = context;
            // A non-activity context is replaced by the activity held by AdSdkInitializer, while
            // the style resource is still looked up with the original context.
            if (!(context instanceof Activity)) {
                dialogContext = AdSdkInitializer.getInstance().getActivity();
            }
            feedbackDialog = new FeedbackDialog(dialogContext, CommonUtil.getResId(context, "myoffer_feedback_dialog", "style"));
            feedbackDialog.setup(feedbackListener, baseAdContent, adCacheInfo);
            feedbackDialog.show();
        } catch (Throwable throwable) {
            String msg = "show feedback dialog error";
            // The report carries the exception message followed by the stack trace as text.
            String content = throwable.getMessage() + ", " + CommonUtil.stackTraceToString(throwable.getStackTrace());
            ErrorReporter.reportError(msg, content, com.anythink.core.common.callback.GlobalConfig2.getInstance().getAppKey(), "");
        }
    }

    public final boolean isFeedbackShowing() {
        // False before any dialog has been created.
        return feedbackDialog != null && feedbackDialog.isShowing();
    }
}

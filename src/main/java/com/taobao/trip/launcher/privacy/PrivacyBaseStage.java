package com.taobao.trip.launcher.privacy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The view of a privacy stage; the stage inflates its layout into it and sets it as the dialog's
 * content when it rises. A stage without a third choice ignores onOther.
 */
public class PrivacyBaseStage extends FrameLayout {

    public PrivacyBaseStage(@NonNull Context context) {
        super(context);
    }

    public PrivacyBaseStage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyBaseStage(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onOther() {
    }

    /**
     * Opens a link tapped in the privacy text. Before consent the app's own web pages are not set
     * up, so the link goes to the system's viewer.
     */
    protected void onUrlAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("PrivacyBaseStage", "no viewer for " + url, e);
        }
    }
}

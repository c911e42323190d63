package com.taobao.trip.launcher.privacy;

import android.content.Context;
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

    public void onOther() {
    }
}

package com.taobao.trip.launcher.privacy;

import android.content.Context;

/**
 * Creates a stage of the privacy dialog when the dialog first shows it.
 */
public abstract class StageBuilder {

    public Stage build(Context context, PrivacyStageCenter center) {
        return createStage(context, center);
    }

    /** Builders that do not override build create their stage here. */
    public Stage createStage(Context context, PrivacyStageCenter center) {
        throw new UnsupportedOperationException(getClass().getName() + " builds no stage");
    }
}

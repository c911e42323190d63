/*
 * Contract for applying automatic dark styling to an activity, window or dialog; TBDarker forwards
 * its static calls here.
 */
package com.taobao.android.autodark;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
interface TBAutoDarkInterface {
    void enableAutoDark(@NonNull Activity activity);

    void enableAutoDark(@NonNull Window window);

    void enableAutoDark(@Nullable Dialog window);
}

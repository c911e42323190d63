/*
 * Visibility tracker whose shown test calls ViewVisibilityUtils.isVisible on the given view with
 * arguments 70 and true. Polling, state and listener notification come from ViewVisibilityTracker.
 */
package com.kwad.components.core.widget.visibility;

import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.utils.ViewVisibilityUtils;

public class ViewAreaVisibilityTracker extends ViewVisibilityTracker {
    /**
     * Kept here because the parent's view field is private.
     */
    private View view;

    public ViewAreaVisibilityTracker(@NonNull View view, int i) {
        super(view, i);
        this.view = view;
    }

    @Override
    public boolean isViewShown() {
        return ViewVisibilityUtils.isVisible(this.view, 70, true);
    }
    public void registerListener(com.kwad.sdk.core.visible.ScreenStateListener p0) { }
    public void unregisterListener(com.kwad.sdk.core.visible.ScreenStateListener p0) { }
}

/*
 * Handles the renderer's close event by hiding the rendered view and then detaching it from its
 * parent. Hiding comes first, so the view is gone even if removal throws. Exceptions during
 * removal are ignored, and the owner keeps its reference to the view.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

class RenderCloseCallback implements CloseListener {
    final RenderTask task;

    RenderCloseCallback(RenderTask task) {
        this.task = task;
    }

    @Override
    public void onClose() {
        if (task.owner.renderedView != null) {
            task.owner.renderedView.setVisibility(View.GONE);
        }
        try {
            if (task.owner.renderedView != null && task.owner.renderedView.getParent() != null) {
                ((ViewGroup) task.owner.renderedView.getParent()).removeView(task.owner.renderedView);
            }
        } catch (Exception e) {
        }
    }
}

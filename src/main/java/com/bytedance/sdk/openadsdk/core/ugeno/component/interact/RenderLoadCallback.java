/*
 * Receives the outcome of a render started by RenderTask. On success it stores the view on the
 * owner in a hidden state, attaches it to the container, and shows it only if the owner is already
 * visible. On failure it notifies the adapter and reports the error code, the message and the
 * render type.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.RenderResult;

import java.util.HashMap;

class RenderLoadCallback implements RenderListener {
    final RenderTask task;

    RenderLoadCallback(RenderTask task) {
        this.task = task;
    }

    @Override
    public void onRenderSuccess(View view, RenderResult result) {
        if (view == null) return;

        boolean bg = false;
        task.owner.renderedView = view;
        // Stays hidden until showRenderedView confirms that onShow has happened.
        task.owner.renderedView.setVisibility(View.GONE);

        // A hidden first child marks the rendered view as having no background
        if (task.owner.renderedView instanceof ViewGroup
                && ((ViewGroup) task.owner.renderedView).getChildCount() > 0) {
            final View bgView = ((ViewGroup) task.owner.renderedView).getChildAt(0);
            if (bgView != null && bgView.getVisibility() == View.GONE) {
                bg = true;
            }
        }
        // Uses the owner's expressRender, which RenderTask assigned before starting this render.
        task.owner.attachRenderedView(task.container, task.view, task.owner.renderedView, task.cacheable, bg, task.owner.expressRender.getRootWidget(), task.owner.statsRecorder);
        PlayableInteractRender.showRenderedView(task.owner);
    }

    @Override
    public void onRenderFail(int p0, String p1) {
        // The adapter is told first, before the failure is reported to stats.
        task.owner.adapter.onRenderError(task.container);

        HashMap<String, Object> extra = new HashMap<>();
        extra.put("error_code", p0);
        extra.put("error_msg", p1);
        extra.put("render_type", task.owner.getRenderType());
        task.owner.stats.reportRender(false, extra);
    }
}

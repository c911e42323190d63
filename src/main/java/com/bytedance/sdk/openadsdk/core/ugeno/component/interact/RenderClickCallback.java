/*
 * Forwards clicks from the express renderer to the owning render's adapter. The four-argument
 * variant drops its extra int, so both variants end up in the same adapter onClick.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressClickListener;

class RenderClickCallback implements ExpressClickListener {
    final RenderTask task;

    RenderClickCallback(RenderTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View p0, int p1, ClickInfo p2) {
        this.task.owner.adapter.onClick(p0, p1, p2);
    }

    @Override
    public void onClick(View p0, int p1, ClickInfo p2, int p3) {
        task.owner.adapter.onClick(p0, p1, p2);
    }
}

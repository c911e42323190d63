/*
 * Widget that makes nodes of its component tree visible when playback progress reaches marks set
 * in its event config. createView builds a UGFrameLayout bound back to this widget.
 * dispatchProgressActions reads the config stored under event key 12, walks its "actions" array,
 * and for each "onShow" entry whose mark equals the current progress, shows the node named by
 * "nodeId".
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.component.ComponentTree;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.widget.base.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionFrameView extends BaseWidget {
    public ActionFrameView(Context context) {
        super(context);
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public View createView() {
        UGFrameLayout root = new UGFrameLayout(context);
        root.bindWidget(this);
        return root;
    }

    /**
     * Expects progress and totalTime in the same units as the configured mark after it is
     * multiplied by 1000; an entry fires only on an exact match, not once progress has passed it.
     */
    public void dispatchProgressActions(long progress, long totalTime) {
        if (!hasEvent(12)) {
            return;
        }
        EventConfig pw = events.get(12);
        if (pw == null) {
            return;
        }
        JSONObject data = pw.getData();
        if (data == null) {
            return;
        }
        data.optString("type");
        JSONArray actions = data.optJSONArray("actions");
        if (actions != null && actions.length() > 0) {
            for (int i = 0; i < actions.length(); i++) {
                JSONObject next = actions.optJSONObject(i);
                if (next == null) {
                    continue;
                }
                String type1 = next.optString("type");
                // Scales the configured value by 1000 and caps it at totalTime, so a mark past the
                // end still fires at the end: "progress": 5 with totalTime 3000 gives 5000, which
                // is capped to 3000.
                int progress1 = next.optInt("progress") * 1000;
                if (progress1 > totalTime) {
                    progress1 = (int) totalTime;
                }
                // 到达指定进度时显示对应节点
                if (progress == progress1 && TextUtils.equals(type1, "onShow")) {
                    // The tree is looked up again for each matching entry, and the node is found
                    // by the id read from that entry.
                    ComponentTree framePw = getComponentTree(this);
                    String nodeId = next.optString("nodeId");
                    if (framePw != null) {
                        framePw.findNode(nodeId).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}

/*
 * Content side of the race that SnapshotShareTask starts. It receives the page's share JSON and,
 * unless DelayedFinishRunnable already set the shared finished flag, claims the flag and opens the
 * snapshot through the task's impl. Before handing the JSON to openSnapshotFromJson, it makes sure
 * the jump share type is in the offered list.
 */
package com.taobao.trip.common.app.screenshot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java9.util.function.Consumer;

public class ShareContentConsumer implements Consumer<String> {
    private static transient ISurgeon $surgeonFlag;
    final SnapshotShareTask task;

    ShareContentConsumer(SnapshotShareTask task) {
        this.task = task;
    }

    @Override
    public void accept(String json) {
        ISurgeon surgeon = $surgeonFlag;
        String content = json;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, content});
        } else if (!this.task.finished) {
            this.task.finished = true;
            // A page answering with the literal text false gets the same default snapshot that the
            // timeout would open.
            if (content.equals("false")) {
                SnapshotShareTask snapshotShareTask = this.task;
                snapshotShareTask.impl.openDefaultSnapshot(snapshotShareTask.spmB, snapshotShareTask.picPath);
                return;
            }
            boolean containShareJump = this.task.impl.containsShareType(content, "share_type_jump");
            if (!containShareJump) {
                // The content may be double-encoded: if it parses to a string, that inner text is
                // the object, so a quoted "{}" is read as {}. The jump item is appended to any
                // existing list, and the list is written back as JSON text.
                Object parsed = JSON.parse(content);
                String jsonText = parsed instanceof String ? (String) parsed : content;
                JSONObject shareObject = JSON.parseObject(jsonText);
                JSONObject item = new JSONObject();
                item.put("share_type", "share_type_jump");
                JSONArray shareMultiTypes = new JSONArray();
                if (shareObject.containsKey("share_multi_types")) {
                    shareMultiTypes = shareObject.getJSONArray("share_multi_types");
                }
                shareMultiTypes.add(item);
                shareObject.put("share_multi_types", shareMultiTypes.toJSONString());
                content = shareObject.toString();
            }
            this.task.impl.openSnapshotFromJson(content, this.task.spmB, this.task.picPath);
        }
    }
}

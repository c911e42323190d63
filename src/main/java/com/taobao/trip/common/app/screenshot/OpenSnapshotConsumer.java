/*
 * Callback that loadShareContent attaches to a share-content future when the content was not ready
 * within its short wait. Each delivered JSON string goes straight to openSnapshotFromJson with the
 * spmB and picPath captured at construction, unless the surgeon flag takes the call.
 */
package com.taobao.trip.common.app.screenshot;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java9.util.function.Consumer;

public class OpenSnapshotConsumer implements Consumer<String> {
    private static transient ISurgeon $surgeonFlag;
    final String picPath;
    final String spmB;
    final ZenvelixScreenshotShareImpl impl;

    OpenSnapshotConsumer(ZenvelixScreenshotShareImpl impl, String spmB, String picPath) {
        this.impl = impl;
        this.spmB = spmB;
        this.picPath = picPath;
    }

    @Override
    public void accept(String json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, json});
        } else {
            this.impl.openSnapshotFromJson(json, this.spmB, this.picPath);
        }
    }
}

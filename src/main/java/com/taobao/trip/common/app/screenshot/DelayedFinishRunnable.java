/*
 * Timeout side of the race that SnapshotShareTask starts. It is posted 100 ms after the task asks
 * for share content, and it opens the default snapshot unless ShareContentConsumer has already set
 * the shared finished flag, setting the flag itself first.
 */
package com.taobao.trip.common.app.screenshot;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DelayedFinishRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    final SnapshotShareTask task;

    DelayedFinishRunnable(SnapshotShareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else if (!task.finished) {
            SnapshotShareTask snapshotShareTask = task;
            snapshotShareTask.finished = true;
            snapshotShareTask.impl.openDefaultSnapshot(task.spmB, task.picPath);
        }
    }
}

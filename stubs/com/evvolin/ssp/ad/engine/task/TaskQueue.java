// Stand-in for com.evvolin.ssp.ad.engine.task.TaskQueue of the ad SSP SDK (not served): the SDK's background task loop. Nothing is ever queued on it here, so its thread ends at once.
package com.evvolin.ssp.ad.engine.task;

public class TaskQueue implements Runnable {
    @Override
    public void run() { }
}

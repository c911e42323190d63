/*
 * Moves a controller restart out of a scheduler callback and into ThreadManager, where
 * AdRequestController.restartRequest does the actual restart.
 */
package com.anythink.core.common;

import com.anythink.core.common.schedule.ScheduledTask;
import com.anythink.core.common.thread.ThreadManager;

/** Clears the controller's pending restart task and restarts the request on the thread manager. */
final class RequestRestartTask implements ScheduledTask {
    final AdRequestController requestController;

    RequestRestartTask(AdRequestController controller) {
        requestController = controller;
    }

    @Override
    public final void run() {
        final AdRequestController requestController = this.requestController;
        // The controller's restart task reference is cleared before the restart is posted, so it
        // no longer shows this task as pending once the task has fired.
        requestController.restartTask = null;
        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public final void run() {
                // The restart is posted with zero delay, so it runs on ThreadManager rather than
                // inside this scheduled run.
                AdRequestController.restartRequest(RequestRestartTask.this.requestController);
            }
        }, 0L, 2);
    }
}

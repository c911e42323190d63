/*
 * Scheduled task that, when run, asks its AdRequestController to check the state of its request.
 */
package com.anythink.core.common;

import com.anythink.core.common.schedule.ScheduledTask;

final class RequestCheckTask implements ScheduledTask {
    final AdRequestController requestController;

    RequestCheckTask(AdRequestController controller) {
        requestController = controller;
    }

    @Override
    public final void run() {
        AdRequestController.checkRequestState(requestController);
    }
}

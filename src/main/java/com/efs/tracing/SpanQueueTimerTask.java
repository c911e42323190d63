/*
 * A TimerTask that, when fired, passes its stored key and value to the queue's onTimer method.
 */
package com.efs.tracing;

import java.util.TimerTask;

class SpanQueueTimerTask extends TimerTask {

    final SpanQueue queue;

    final String key;

    final String value;

    SpanQueueTimerTask(SpanQueue queue, String key, String value) {
        super();
        this.queue = queue;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        queue.onTimer(key, value);
    }

}

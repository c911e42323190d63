/*
 * Captures a source and listener so that a later run calls one of two static EventSource methods,
 * chosen by kind.
 */
package app.util;

import com.taobao.metrickit.event.EventSource;
import com.taobao.metrickit.event.IEventListener;

public final class EventSourceRunnable implements Runnable {
    public final int kind;
    public final IEventListener listener;
    public final EventSource source;

    public EventSourceRunnable(EventSource eventSource, IEventListener eventListener, int kind) {
        this.kind = kind;
        this.source = eventSource;
        this.listener = eventListener;
    }

    @Override
    public final void run() {
        // Kind 0 selects the first method; any other value, negatives included, selects the
        // second.
        switch (this.kind) {
            case 0:
                EventSource.g(this.source, this.listener);
                return;
            default:
                EventSource.h(this.source, this.listener);
                return;
        }
    }
}

/*
 * Defers a call to a static EventSource method, carrying the source, event type and map until run
 * executes it on whichever thread runs the task.
 */
package app.util;

import com.taobao.metrickit.event.EventSource;

import java.util.Map;

public final class EventSourceMapTask implements Runnable {
    public final Object source;
    public final int eventType;
    public final Map map;

    public EventSourceMapTask(EventSource source, int eventType, Map map) {
        this.source = source;
        this.eventType = eventType;
        this.map = map;
    }

    @Override
    public final void run() {
        EventSource.f((EventSource) source, eventType, map);
    }
}

// Stand-in for the EFS tracing SDK (com.efs.tracing): a timed operation with attributes; its processor hears when it starts and ends.
package com.efs.tracing;

import java.util.HashMap;
import java.util.Map;

public class Span {
    public final String name;
    public final SpanContext spanContext;
    /** The same context as spanContext. */
    public final SpanContext c;
    public final long timeoutMillis;
    public final boolean reportOption;
    /** The "_ot" value of a span that timed out. */
    public final int m = 1;
    public final long startMillis = System.currentTimeMillis();

    private final DefaultSpanProcessor processor;
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile SpanStatus status = new SpanStatus(SpanStatus.SpanStatusCode.unset, "");
    private volatile long endMillis;
    private boolean ended;

    Span(String name, SpanContext context, long timeoutMillis, boolean reportOption, DefaultSpanProcessor processor) {
        this.name = name;
        this.spanContext = context;
        this.c = context;
        this.timeoutMillis = timeoutMillis;
        this.reportOption = reportOption;
        this.processor = processor;
    }

    public synchronized Object getAttribute(String key) {
        return attributes.get(key);
    }

    public synchronized Map<String, Object> getAttributes() {
        return new HashMap<>(attributes);
    }

    public synchronized Span setAttribute(String key, Object value) {
        if (key != null) {
            attributes.put(key, value);
        }
        return this;
    }

    /** Same as setAttribute. */
    public Span d(String key, Object value) {
        return setAttribute(key, value);
    }

    public SpanStatus getStatus() {
        return status;
    }

    /** Whether the span has ended. */
    public synchronized boolean c() {
        return ended;
    }

    /** Ends the span with its current status. */
    public void a() {
        synchronized (this) {
            if (ended) {
                return;
            }
            ended = true;
            endMillis = System.currentTimeMillis();
            attributes.put("_name", name);
            attributes.put("_duration", endMillis - startMillis);
            attributes.put("_status", status.code.name());
            if (status.message != null && !status.message.isEmpty()) {
                attributes.put("_status_msg", status.message);
            }
        }
        if (processor != null) {
            processor.onSpanEnd(this);
        }
    }

    /** Ends the span with this status. */
    public void e(SpanStatus.SpanStatusCode code, String message) {
        synchronized (this) {
            if (!ended) {
                status = new SpanStatus(code, message);
            }
        }
        a();
    }
}

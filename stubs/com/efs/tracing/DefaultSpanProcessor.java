// Stand-in for the EFS tracing SDK (com.efs.tracing): hears spans start and end; ended spans go through the queue to the exporter.
package com.efs.tracing;

import com.efs.tracing.api.ISpanExporter;

public class DefaultSpanProcessor {
    protected final SpanQueue queue;

    public DefaultSpanProcessor(ISpanExporter exporter) {
        this.queue = new SpanQueue(exporter);
    }

    public void onSpanStart(Span span) {
    }

    public void onSpanEnd(Span span) {
        enqueueSpan(span);
    }

    public void enqueueSpan(Span span) {
        queue.add(span);
    }
}

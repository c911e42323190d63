// Stand-in for the EFS tracing SDK (com.efs.tracing): starts a span of a tracer, sampled by the tracer's rate.
package com.efs.tracing;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class SpanBuilder {
    private final String name;
    private final Tracer tracer;

    public SpanBuilder(String name, Tracer tracer) {
        this.name = name;
        this.tracer = tracer;
    }

    /** Starts the span. */
    public Span a() {
        TracerConfig config = tracer == null ? new TracerConfig() : tracer.config;
        TraceFlag flag = ThreadLocalRandom.current().nextDouble() < config.d ? TraceFlag.sampled : TraceFlag.unsampled;
        SpanContext context = new SpanContext(id(), id().substring(0, 16), flag);
        DefaultSpanProcessor processor = tracer == null ? null : tracer.processor;
        Span span = new Span(name, context, config.timeoutMillis, config.f, processor);
        if (config.b != null) {
            span.setAttribute("_bid", config.b);
        }
        if (processor != null) {
            processor.onSpanStart(span);
        }
        return span;
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

// Stand-in for the EFS tracing SDK (com.efs.tracing): the ids of a span and its trace.
package com.efs.tracing;

public class SpanContext {
    /** The trace id. */
    public final String b;
    /** The span id. */
    public final String c;
    public final TraceFlag traceFlag;

    public SpanContext(String traceId, String spanId, TraceFlag traceFlag) {
        this.b = traceId;
        this.c = spanId;
        this.traceFlag = traceFlag;
    }
}

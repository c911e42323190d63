// Stand-in for the EFS tracing SDK (com.efs.tracing): a tracer's business id, sample rate, upload mode and span timeout.
package com.efs.tracing;

public class TracerConfig {
    /** Business id. */
    public String b;
    /** Share of traces that sampling leaves out, from 0 to 1. */
    public double d;
    /** Report each span at once rather than batched. */
    public boolean f;
    /** Span timeout in millis; 0 for none. */
    public long timeoutMillis;
}

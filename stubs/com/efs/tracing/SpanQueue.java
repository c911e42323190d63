// Stand-in for the EFS tracing SDK (com.efs.tracing): hands ended spans to the exporter.
package com.efs.tracing;

import com.efs.tracing.api.ISpanExporter;
import java.util.Collections;

public class SpanQueue {
    private final ISpanExporter exporter;

    public SpanQueue(ISpanExporter exporter) {
        this.exporter = exporter;
    }

    public void add(Span span) {
        if (exporter != null && span != null) {
            exporter.exportSpans(Collections.singletonList(span));
        }
    }

    /** Timed flushes have nothing held back to flush: spans are exported as they come. */
    public void onTimer(String key, String value) {
    }
}

// Stand-in for the EFS tracing SDK (com.efs.tracing): receives ended spans to report.
package com.efs.tracing.api;

import com.efs.tracing.Span;
import java.util.List;

public interface ISpanExporter {
    void exportSpans(List<Span> spans);
}

// Stand-in for the EFS tracing SDK (com.efs.tracing): whether sampling left a trace out of the reports.
package com.efs.tracing;

public enum TraceFlag {
    sampled, unsampled
}

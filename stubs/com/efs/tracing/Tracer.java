// Stand-in for the EFS tracing SDK (com.efs.tracing): makes spans of one name with one config.
package com.efs.tracing;

public class Tracer {
    public final String name;
    public final TracerConfig config;
    final DefaultSpanProcessor processor;

    Tracer(String name, TracerConfig config, DefaultSpanProcessor processor) {
        this.name = name;
        this.config = config != null ? config : new TracerConfig();
        this.processor = processor;
    }
}

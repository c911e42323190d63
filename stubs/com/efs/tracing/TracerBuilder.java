// Stand-in for the EFS tracing SDK (com.efs.tracing): builds a tracer of a provider.
package com.efs.tracing;

public class TracerBuilder {
    private final String name;
    private final DefaultSpanProcessor processor;
    private TracerConfig config;

    public TracerBuilder(TracerProvider provider, String name, DefaultSpanProcessor processor) {
        this.name = name;
        this.processor = processor;
    }

    /** Sets the config. */
    public TracerBuilder b(TracerConfig config) {
        this.config = config;
        return this;
    }

    /** Builds the tracer. */
    public Tracer a() {
        return new Tracer(name, config, processor);
    }
}

// Stand-in for the EFS tracing SDK (com.efs.tracing): builds a provider with a span processor.
package com.efs.tracing;

public class TracerProviderBuilder {
    private DefaultSpanProcessor processor;

    /** Sets the span processor. */
    public TracerProviderBuilder b(DefaultSpanProcessor processor) {
        this.processor = processor;
        return this;
    }

    /** Builds the provider. */
    public TracerProvider a() {
        return new TracerProvider(processor);
    }
}

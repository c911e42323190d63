// Stand-in for the EFS tracing SDK (com.efs.tracing): the app-wide provider and its span processor.
package com.efs.tracing;

public class TracerProvider {
    private static volatile TracerProvider global = new TracerProvider(null);

    /** The span processor of this provider's tracers; null for none. */
    public final DefaultSpanProcessor c;

    TracerProvider(DefaultSpanProcessor processor) {
        this.c = processor;
    }

    /** The app-wide provider. */
    public static TracerProvider a() {
        return global;
    }

    /** Sets the app-wide provider. */
    public static void b(TracerProvider provider) {
        if (provider != null) {
            global = provider;
        }
    }
}

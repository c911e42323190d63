package mivevan.android.tracker;

import androidx.annotation.Nullable;

import com.efs.tracing.Tracer;

/**
 * Hands out the tracing Tracer of a named module, or null when tracing is off for it.
 */
public interface TripTracerProvider {
    @Nullable
    Tracer getTracer(String name);
}

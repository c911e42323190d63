package mivevan.android.mtop.prefetch;

/**
 * An MTOP request object whose response may be prefetched, by the policy it gives.
 */
public interface PrefetchRequest {
    PrefetchPolicy getPrefetchPolicy();
}

package mivevan.android.mtop;

/**
 * One MTOP request, sent when a callback is enqueued.
 */
public interface MtopCall<T> {
    void enqueue(Callback<T> callback);
}

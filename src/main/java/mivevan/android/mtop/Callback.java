package mivevan.android.mtop;

/**
 * Receives the outcome of an MtopCall. The type argument is the class the response data is
 * parsed into, so implementations must name a concrete type.
 */
public interface Callback<T> {
    void onSuccess(Response<T> data);

    void onError(Response<T> errorInfo);
}

package mivevan.android.mtop;

/**
 * Receives the outcome of an MtopCall. The type argument is the class the response data is
 * parsed into, so implementations must name a concrete type.
 */
public interface Callback<T> {
    /** The call succeeded; implementations override this or onResponse. */
    default void onSuccess(Response<T> data) {
        onResponse(data);
    }

    default void onResponse(Response<T> data) {
    }

    /** The call failed; implementations override this or onFailure. */
    default void onError(Response<T> errorInfo) {
        onFailure(errorInfo);
    }

    default void onFailure(Response<T> errorInfo) {
    }
}

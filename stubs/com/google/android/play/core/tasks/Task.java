// Stand-in for com.google.android.play.core.tasks.Task of the Google Play Core library (not served): a finished result or failure, handed to the listeners added to it.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) { return new Task<>(result, null); }

    public static <T> Task<T> forException(Exception exception) { return new Task<>(null, exception); }

    /**
     * Always true: every stub task is created already finished, whereas a Play Core task may still
     * be pending.
     */
    public boolean isComplete() { return true; }
    public boolean isSuccessful() { return exception == null; }
    public boolean f() { return isSuccessful(); }
    public T getResult() { return result; }
    public Exception getException() { return exception; }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (listener != null) {
            // Listeners run at once on the calling thread, unlike Play Core, which runs them on
            // the main thread.
            listener.onComplete(this);
            listener.a(this);
        }
        return this;
    }

    public Task<T> a(OnCompleteListener<T> listener) { return addOnCompleteListener(listener); }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (listener != null && isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> c(OnSuccessListener<? super T> listener) { return addOnSuccessListener(listener); }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (listener != null && !isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<T> b(OnFailureListener listener) { return addOnFailureListener(listener); }
}

// Stand-in for com.google.android.play.core.tasks.OnCompleteListener of the Google Play Core library (not served).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    default void onComplete(Task<T> task) {}

    default void a(Task<T> task) {}
}

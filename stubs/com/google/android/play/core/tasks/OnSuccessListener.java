// Stand-in for com.google.android.play.core.tasks.OnSuccessListener of the Google Play Core library (not served).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

// Stand-in for com.google.android.play.core.tasks.OnSuccessListener of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    default void onSuccess(java.lang.Object p0) {}
}

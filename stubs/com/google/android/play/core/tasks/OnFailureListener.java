// Stand-in for com.google.android.play.core.tasks.OnFailureListener of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    default void onFailure(java.lang.Exception p0) {}
}

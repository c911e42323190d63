// Stand-in for com.google.android.play.core.tasks.OnFailureListener of the Google Play Core library (not served).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}

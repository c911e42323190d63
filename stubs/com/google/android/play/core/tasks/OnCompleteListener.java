// Stand-in for com.google.android.play.core.tasks.OnCompleteListener of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    default void a(com.google.android.play.core.tasks.Task<java.lang.Integer> p0) {}
    default void onComplete(com.google.android.play.core.tasks.Task<java.util.List<com.google.android.play.core.splitinstall.SplitInstallSessionState>> p0) {}
}

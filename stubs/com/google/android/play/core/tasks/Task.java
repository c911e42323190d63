// Stand-in for com.google.android.play.core.tasks.Task of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.tasks;

public class Task<T> {
    public boolean f() { return false; }
    public <R> R getResult() { return null; }
}

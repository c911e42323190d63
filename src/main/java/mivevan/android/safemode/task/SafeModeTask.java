package mivevan.android.safemode.task;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * One repair step run in safe mode; it calls back once done.
 */
public interface SafeModeTask {
    void execute(@NonNull Context context, TaskCallback taskCallback);
}

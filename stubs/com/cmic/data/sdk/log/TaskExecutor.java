// Stand-in for com.cmic.data.sdk.log.TaskExecutor of the China Mobile carrier SDK (not served): runs the SDK's tasks one after another on a background thread.
package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract static class Task {
        protected final Context taskContext;
        protected final Bundle taskBundle;

        public Task(Context context, Bundle bundle) {
            this.taskContext = context;
            this.taskBundle = bundle;
        }

        public Task() {
            this(null, null);
        }

        protected void run() {
        }
    }

    public static void execute(Task task) {
        if (task != null) {
            EXECUTOR.execute(task::run);
        }
    }
}

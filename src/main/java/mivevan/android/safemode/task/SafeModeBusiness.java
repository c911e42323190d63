/*
 * Runs the safe-mode recovery: three tasks are built once, each is handed to the executor, and
 * their completions are counted on a handler bound to the main looper, which calls the caller's
 * callback when the count reaches zero or a 30-second timeout fires. The expected order is
 * construct, optionally enterSafeMode to report entry, runTasks to start recovery, then restartApp
 * to relaunch. The application context, the executor and the handler's remaining count are shared
 * by all three methods and by every task callback.
 */
package mivevan.android.safemode.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import mivevan.android.context.StaticContext;
import mivevan.android.safemode.task.clear.FullClearTask;

import java.util.ArrayList;
import java.util.List;

public class SafeModeBusiness {
    protected Context context;
    /**
     * Both task-finished messages and the timeout message arrive here, so the remaining count is
     * only changed on the main looper's thread.
     */
    protected SafeModeHandler handler;
    protected Excutor executor;
    private List<SafeModeTask> tasks;

    public SafeModeBusiness(@NonNull final Context context, SafeModeBusinessCallback callback) {
        this.context = null;
        this.executor = null;
        this.tasks = new ArrayList<>();
        // An Application is kept as is; any other context is swapped for its application context,
        // so no Activity is held while tasks run.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }

        executor = new Excutor();
        // Tasks are submitted in list order: full clear, patch download, then config fetch; the
        // list size is also the count the handler waits for.
        tasks.add(new FullClearTask());
        tasks.add(new DownloadPatchTask());
        tasks.add(new SafeModeConfigTask());

        handler = new SafeModeHandler(Looper.getMainLooper(), callback);
    }

    public void enterSafeMode() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The entry report goes through the executor like the tasks, so the caller is not
                // blocked by the alarm and tracker calls.
                SafeModeMonitor.reportLevel1(context, "EnterSafeMode");
            }
        });
    }

    public void runTasks() {
        // The count must be set before any task is submitted, or a fast task's finish message
        // could hit a stale count; with three tasks it starts at 3.
        handler.setTaskCount(tasks.size());
        for (final SafeModeTask task : tasks) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    SafeModeMonitor.logMessage("task execute: " + task.getClass().getSimpleName());
                    Log.w("safemode.business", "task execute: " + task.getClass().toString());
                    // Each task reports back through this callback, which turns completion into a
                    // what=2 message; a task that never calls onFinish leaves the count above zero
                    // until the timeout.
                    task.execute(context, new TaskCallback() {
                        @Override
                        public void onFinish() {
                            SafeModeMonitor.logMessage("task execute finish: " + task.getClass().getSimpleName());
                            Log.w("safemode.business", "task execute finish: " + task.getClass().getSimpleName());
                            handler.sendEmptyMessage(2);
                        }
                    });
                }
            });
        }
        // Timeout in case not every task reports back
        handler.sendEmptyMessageDelayed(1, 30*1000);
    }

    public void restartApp(boolean isPropcessRestart) {
        // Uses the package's launcher intent; the flags bring the existing task forward and clear
        // activities above the launch activity.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(mStartActivity);
        // The kill is posted to the main looper, so it runs after the current main-thread message
        // and after startActivity has been issued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            }
        });
    }


    /**
     * Counts finish messages down to zero and turns either completion or timeout into a single
     * callback to the business's caller.
     */
    public static class SafeModeHandler extends Handler {
        private int remainingCount;
        private SafeModeBusinessCallback callback;

        public SafeModeHandler(Looper looper, SafeModeBusinessCallback callback) {
            super(looper);
            this.callback = callback;
        }

        public void setTaskCount(int count) {
            this.remainingCount = count;
        }

        @Override
        public void handleMessage(Message msg) {
            // 1: timeout, 2: one task finished
            if (msg.what == 1) {
                Log.e("safemode.business", "Task Fix Timeout");
                SafeModeMonitor.logMessage("Task Fix Timeout");
                // A timeout calls onFinish regardless of how many tasks are still outstanding.
                SafeModeMonitor.reportLevel2(StaticContext.getContext(), "SafeModePageTaskTimeout");
                callback.onFinish();
            } else if (msg.what == 2) {
                remainingCount--;
                Log.w("safemode.business", "One Task Finish, remain task count: " + remainingCount);
                // With three tasks, the third what=2 message brings the count from 1 to 0 and
                // fires the callback; earlier messages only log.
                if (remainingCount == 0) {
                    SafeModeMonitor.logMessage("Task Fix Finished");
                    SafeModeMonitor.reportTrack(StaticContext.getContext(), "SafeModePageTaskFinished");
                    callback.onFinish();
                }
            } else {
                // Any other message code falls through to the default Handler behaviour.
                super.handleMessage(msg);
            }
        }
    }
    public interface SafeModeBusinessCallback {
        void onFinish();
    }
}

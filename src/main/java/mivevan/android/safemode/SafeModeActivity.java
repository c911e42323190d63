/*
 * Provides the safe-mode screen. On creation it kills the app's other processes except the
 * ":safemode" ones, zeroes the crash count, stamps the entry time and starts the SafeModeBusiness
 * tasks. When the business calls onFinish, it logs the elapsed seconds and asks the business to
 * restart the app. Destroying the activity kills its own process.
 */
package mivevan.android.safemode;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.safemode.task.SafeModeBusiness;
import mivevan.android.safemode.task.SafeModeMonitor;

import java.util.List;

import app.util.StringBuilderFactory2;

public class SafeModeActivity extends Activity implements SafeModeBusiness.SafeModeBusinessCallback {
    private SafeModeBusiness business;
    private long startTime;

    private boolean businessStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setupStatusBar(getWindow());
        // 杀掉除安全模式进程外的本应用进程
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo rappi : processInfos) {
                // Matching is by substring. For a package "p", processes "p" and "p:push" are
                // killed but "p:safemode" is not. Any failure, including a null process list, is
                // swallowed so the screen still opens.
                if (rappi.processName.contains(getPackageName()) && !rappi.processName.contains(":safemode")) {
                    int pid = rappi.pid;
                    Process.killProcess(pid);
                }
            }
        } catch (Throwable throwable) {
        }
        CrashRecordStorageManager crashRecordStrateManager = CrashRecordStorageManager.getInstance();
        // Repeats what SafeModeAction.enterSafeModePage does, so the counter and entry time are
        // set however this activity was started.
        crashRecordStrateManager.resetCrashCountAndRecordEnterTime();
        setContentView(R.layout.activity_safemode);
        business = new SafeModeBusiness(this.getApplication(), this);
        business.enterSafeMode();

        if (!businessStarted) {
            businessStarted = true;
            // startTime is taken just before runTasks, so onFinish measures only the task run.
            startTime = System.currentTimeMillis();
            business.runTasks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process after the activity is destroyed.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onFinish() {
        // Integer division truncates, so 2,900 ms is logged as "2s".
        SafeModeMonitor.logMessage(StringBuilderFactory2.newBuilder("总耗时:").append((System.currentTimeMillis() - startTime) / 1000).append("s").toString());
        business.restartApp(false);
    }

}
